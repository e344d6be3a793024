/*
 * Menu screen that opens either the auto clean-up settings or the scheduler manager. Both button
 * listeners pass on this activity's colour extra.
 */
package com.melvonia.cleaner.actions.autoactions.actions.autocleanup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.ViewUtils;

public class AutoCleanersActivity extends Activity {

	Context context;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.auto_actions);

		// Kept in a field because the click listeners read it to start the next activity.
		context = this;

		findViewById(R.id.btnStartAutoCleanUpActivity).setOnClickListener(
				new CleanUpClickListener(this));
		findViewById(R.id.btnStartSchedulersActivity).setOnClickListener(
				new SchedulerClickListener(this));
		
		ViewUtils.setupTitleBar(this, findViewById(R.id.reLaTitle), this);
		
	}

}
