/*
 * Saves the hidePattern preference from the settings checkbox; UnlockApp reads this value when it
 * opens the pattern screen.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.widget.CompoundButton;

class HidePatternListener implements CompoundButton.OnCheckedChangeListener {

	final Settings2Activity activity;
	
	HidePatternListener (Settings2Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// isPressed skips setChecked calls made in code, such as refreshSwitches in
		// Settings2Activity, so only a user tap writes the preference.
		if(activity.hidePatternSwitch.isPressed())
		{
			if (activity.hidePatternSwitch.isChecked())
			{
				activity.prefsEditor.putBoolean("hidePattern", true);
				activity.prefsEditor.apply();
			}
			else
			{
				activity.prefsEditor.putBoolean("hidePattern", false);
				activity.prefsEditor.apply();
			}
		}
	}
	
}
