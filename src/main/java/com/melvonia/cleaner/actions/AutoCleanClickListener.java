/*
 * Opens the automatic cleanup screen on tap. The color extra is copied from this activity's intent
 * only when it is present, so a missing color stays missing instead of becoming 0. The screen is
 * started through the activity's stored context field, which onCreate sets to the activity itself.
 */
package com.melvonia.cleaner.actions;

import android.content.Intent;
import android.view.View;

import com.melvonia.cleaner.actions.autoactions.actions.autocleanup.AutoCleanUpActivity;

class AutoCleanClickListener implements View.OnClickListener {
	final CleanUpActivity activity;

	AutoCleanClickListener(CleanUpActivity context) {
		this.activity = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, AutoCleanUpActivity.class);
		if (activity.getIntent().hasExtra("com.vivek.droid.optimizer.color")) {
			int color = activity.getIntent().getIntExtra(
					"com.vivek.droid.optimizer.color", 0);
			intent.putExtra("com.vivek.droid.optimizer.color", color);
		}
		activity.context.startActivity(intent);
	}
}
