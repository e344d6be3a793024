/*
 * Writes the chosen minute position into the shared settings object. Nothing is saved here.
 */
package com.melvonia.cleaner.actions.autoactions.actions.autocleanup;

import android.view.View;
import android.widget.AdapterView;

class MinuteSelectedListener implements AdapterView.OnItemSelectedListener {

	final AutoCleanUpActivity activity;
	
	MinuteSelectedListener(AutoCleanUpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent,
			View view, int pos, long id) {
		// onPause picks this up when settingsChanged compares it with the minute index captured in
		// onCreate.
		activity.settings.setMinuteIndex(pos);
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
