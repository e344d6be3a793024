/*
 * Writes the chosen hour position into the shared settings object. Nothing is saved here.
 */
package com.melvonia.cleaner.actions.autoactions.actions.autocleanup;

import android.view.View;
import android.widget.AdapterView;

class HourSelectedListener implements AdapterView.OnItemSelectedListener {

	final AutoCleanUpActivity activity;
	
	HourSelectedListener(AutoCleanUpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent,
			View view, int pos, long id) {
		// onPause picks this up when settingsChanged compares it with the hour index captured in
		// onCreate.
		activity.settings.setHourIndex(pos);
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
