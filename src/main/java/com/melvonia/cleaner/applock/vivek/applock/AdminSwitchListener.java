package com.melvonia.cleaner.applock.vivek.applock;

import android.widget.CompoundButton;

class AdminSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final Settings2Activity activity;

	AdminSwitchListener(Settings2Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * Only a tap acts (as in HidePatternListener): on asks the system to activate AdminReceiver,
	 * off deactivates it.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (activity.deviceAdminSwitch.isPressed())
		{
			if (isChecked)
				activity.requestDeviceAdmin();
			else
				activity.devicePolicyManager.removeActiveAdmin(activity.adminComponent);
		}
	}
}
