/*
 * Opens the auto-start manager screen on tap. The color extra is copied from the launching intent
 * only when that intent carries one, so no default 0 is added. The intent is built with
 * getActivity(), which returns this same activity, and is started from it.
 */
package com.melvonia.cleaner.actions;

import android.content.Intent;
import android.view.View;

import com.melvonia.cleaner.actions.autostartmanager.AutoStartManagerActivity;

class AutoStartClickListener implements View.OnClickListener {
	final CleanUpActivity activity;

	AutoStartClickListener(CleanUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		final Intent i = new Intent(activity.getActivity(),
				AutoStartManagerActivity.class);
		if (activity.getIntent().hasExtra("com.vivek.droid.optimizer.color")) {
			int color = activity.getIntent().getIntExtra(
					"com.vivek.droid.optimizer.color", 0);
			i.putExtra("com.vivek.droid.optimizer.color", color);
		}
		activity.startActivity(i);
	}
}
