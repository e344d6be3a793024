/*
 * Opens the scheduler manager screen on tap. The color extra is copied from the launching intent
 * only when it exists, so no default 0 is added. The intent is built and started through the
 * activity's stored context, which onCreate sets to the activity itself.
 */
package com.melvonia.cleaner.actions;

import android.content.Intent;
import android.view.View;

import com.melvonia.cleaner.actions.autoactions.actions.scheduler.SchedulerManagerActivity;

class SchedulerClickListener implements View.OnClickListener {
	final CleanUpActivity activity;

	SchedulerClickListener(CleanUpActivity context) {
		this.activity = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context,
				SchedulerManagerActivity.class);
		if (activity.getIntent().hasExtra("com.vivek.droid.optimizer.color")) {
			int color = activity.getIntent().getIntExtra(
					"com.vivek.droid.optimizer.color", 0);
			intent.putExtra("com.vivek.droid.optimizer.color", color);
		}
		activity.context.startActivity(intent);
	}
}
