/*
 * Opens the junk finder screen on tap. The color extra is forwarded only when this activity's
 * intent carries it, and the intent is started from the activity returned by getActivity().
 */
package com.melvonia.cleaner.actions;

import android.content.Intent;
import android.view.View;

import com.melvonia.cleaner.actions.junkfinder.JunkFinderActivity;

class JunkFinderClickListener implements View.OnClickListener {
	final CleanUpActivity activity;

	JunkFinderClickListener(CleanUpActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		final Intent i = new Intent(activity.getActivity(),
				JunkFinderActivity.class);
		if (activity.getIntent().hasExtra("com.vivek.droid.optimizer.color")) {
			int color = activity.getIntent().getIntExtra(
					"com.vivek.droid.optimizer.color", 0);
			i.putExtra("com.vivek.droid.optimizer.color", color);
		}
		activity.startActivity(i);
	}
}
