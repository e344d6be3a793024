/*
 * Step-by-step permission prompt: the constructor stores which step to show, and onCreate inflates
 * the layout, binds the views and shows that step. Each step styles the usage-stats and
 * permissions rows and points the next button and the permissions row at one listener that opens
 * usage access settings or logs and dismisses.
 */
package com.melvonia.cleaner.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.AppUtils;
import com.melvonia.cleaner.utils.ViewUtils;

public class PermissionDialog extends Dialog {

	Context context; 

	private TextView usageStatsText,permissionsText;
	private ImageView allDoneIcon, permissionsIcon, usageStatsIcon;
	private LinearLayout permissionsLayout;
	private Button nextButton;
	/**
	 * Step index read once by onCreate; showStep can switch steps afterwards.
	 */
	int step;
	
	public PermissionDialog(Context context, int step) {
		super(context);
		this.context = context;
		this.step = step;
	}
	
	private void initViews() {
		usageStatsText = (TextView) findViewById(R.id.tvUsageStats);
		permissionsText = (TextView) findViewById(R.id.tvPermissions);
		allDoneIcon = (ImageView) findViewById(R.id.imgAllDone);
		permissionsIcon = (ImageView) findViewById(R.id.imgPermissionsActive);
		usageStatsIcon = (ImageView) findViewById(R.id.imgUsageStatsActive);
		nextButton = (Button) findViewById(R.id.btnNext);
		permissionsLayout = (LinearLayout) findViewById(R.id.liLaPermissions);
	}
	
	/**
	 * State 0 marks a row active with dark text and a next arrow, 1 greys it with a warning icon,
	 * 2 hides it; any other value leaves the row unchanged. The animations run in every case.
	 */
	private void applyStepState(int state, TextView textView, ImageView imageView) {
		switch(state) {
		case 0:
			textView.setTextColor(context.getResources().getColor(R.color.black));
			imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_next_white));
			break;
		case 1:
			textView.setTextColor(context.getResources().getColor(R.color.white_grey));
			imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_permission_warning));
			break;
		case 2:
			textView.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
			break;
		}
		
		ViewUtils.setTextAnimated(getContext(), textView, true);
		ViewUtils.animateImage(getContext(), imageView);
	}
	
	public void showStep(int stepNo) {
		Log.d("%%%", "askWhat = " + stepNo);
		// Step 0 opens usage settings while the permissions row waits, step 1 hides that row, step
		// 2 hides the usage row and only logs and dismisses. Any other number only hides the
		// all-done icon and keeps the previous listener.
		if(stepNo == 0) {
			applyStepState(0, usageStatsText, usageStatsIcon);
			applyStepState(1, permissionsText, permissionsIcon);
			setNextListener(new UsageSettingsListener(this));
		} else if(stepNo == 1) {
			applyStepState(0, usageStatsText, usageStatsIcon);
			applyStepState(2, permissionsText, permissionsIcon);
			setNextListener(new UsageSettingsContextListener(this));
		} else if(stepNo == 2) {
			applyStepState(2, usageStatsText, usageStatsIcon);
			applyStepState(0, permissionsText, permissionsIcon);
			setNextListener(new LogAskListener(this));
		}		
		
		allDoneIcon.setVisibility(View.GONE);
		
	}
	
	public void setNextListener(View.OnClickListener listener) {
		ViewUtils.animateImage(getContext(), nextButton);
		// The row and the button get the same listener, so either tap triggers the step's action.
		permissionsLayout.setOnClickListener(listener);
		nextButton.setOnClickListener(listener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		 
		super.onCreate(savedInstanceState);	
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.dialog_permission);
		setTitle(AppUtils.getAppTitle(context, 0));	
		// Views are bound before showStep because it uses them.
		initViews();
		showStep(step);
	}
}
