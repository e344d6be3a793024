/*
 * Preference-based settings screen built from the global_tracker XML. It colors the action bar and
 * attaches DeviceAdminClickListener to the deviceAdmin preference. On every resume it writes the
 * current device-admin state into that same key, so the shown value matches the system.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.app.ActionBar;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.melvonia.cleaner.R;

public class SettingsActivity extends PreferenceActivity {


    DevicePolicyManager devicePolicyManager;
    ComponentName adminComponent;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();

        assert actionBar != null;
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#2daa65")));

        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The same admin component as Settings2Activity's.
        adminComponent = new ComponentName(SettingsActivity.this, AdminReceiver.class);

		if(actionBar != null) {
            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.materialgreen_color));
				actionBar.setIcon(colorDrawable);
			}
		addPreferencesFromResource(R.xml.global_tracker);
        // The XML must define a preference with key deviceAdmin, because findPreference returns
        // null otherwise.
        Preference myPref = findPreference("deviceAdmin");
        myPref.setOnPreferenceClickListener(new DeviceAdminClickListener(this));

	}

    private boolean isDeviceAdminActive() {
        return devicePolicyManager.isAdminActive(adminComponent);
    }

    /**
     * Runs on each resume, so the stored deviceAdmin boolean follows isAdminActive rather than the
     * user's last tap.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isDeviceAdminActive()) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("deviceAdmin", true);
            editor.apply();
        } else {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("deviceAdmin", false);
            editor.apply();
        }
    }
}
