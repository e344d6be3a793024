/*
 * Dialog without a title bar that shows one app's icon, name and permission text; tapping anywhere
 * in the container acts as a back press.
 */
package com.melvonia.cleaner.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvonia.cleaner.R;

public class CriticalPermissionsDialog extends Dialog {
	
	private ImageView appIconView;
	private TextView appNameView, permissionsView;
	private RelativeLayout containerLayout;
	
	public CriticalPermissionsDialog(Context context) {
		super(context);
	}

	/**
	 * Must be called after the dialog is created, since the views come from the layout set in
	 * onCreate; before that the lookups find nothing.
	 */
	public void setAppInfo(Drawable appIcon, String appNameStr, String permissionsStr) {
		appIconView = (ImageView) findViewById(R.id.ivAppIcon);
		appNameView = (TextView) findViewById(R.id.tvAppName);
		permissionsView = (TextView) findViewById(R.id.tvPermissions);
		containerLayout = (RelativeLayout) findViewById(R.id.reLaAll);
		
		appIconView.setImageDrawable(appIcon);
		appNameView.setText(appNameStr);	
		permissionsView.setText(permissionsStr);
		
		containerLayout.setOnClickListener(new BackPressClickListener(this));
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_critical_permissions);
		setCanceledOnTouchOutside(true);
	}
}
