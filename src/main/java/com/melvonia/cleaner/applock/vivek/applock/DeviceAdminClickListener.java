/*
 * Toggles the app lock's device-admin state from a settings preference, working through the
 * activity's devicePolicyManager and adminComponent.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.preference.Preference;

import com.melvonia.cleaner.R;

class DeviceAdminClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    DeviceAdminClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Deactivates an active admin component, else asks the system to activate it.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Checked on each click, so the action follows the system's current state rather than a
        // stored flag.
        if (activity.devicePolicyManager.isAdminActive(activity.adminComponent)) {
            activity.devicePolicyManager.removeActiveAdmin(activity.adminComponent);
        } else {
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, activity.adminComponent);
            // The explanation text is shown on the system's activation screen.
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, activity.getString(R.string.prevent_uninstall));
            activity.startActivity(intent);
        }
        // true marks the click as handled.
        return true;
    }
}
