/*
 * Handles the restart button. It applies the checkbox states, re-arms the alarm from now, saves,
 * and triggers one clean-up immediately.
 */
package com.melvonia.cleaner.actions.autoactions.actions.autocleanup;

import android.content.Intent;
import android.view.View;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.ViewUtils;

class StartCleanClickListener implements View.OnClickListener {

	final AutoCleanUpActivity activity;
	
	StartCleanClickListener(AutoCleanUpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.saveSettings();

		activity.cancelAlarm();
		activity.scheduleAlarm();
		// Saved before the service starts, because the service reloads the settings from storage
		// on every start.
		activity.settings.save(activity.getActivity());
		activity.startService(new Intent(activity.getActivity(), AutoCleanService.class));
		
		ViewUtils.animateClick(activity.context, v, true);
		ViewUtils.animateClick(activity.context, activity.findViewById(R.id.tvNextTime), true);
	}
}
