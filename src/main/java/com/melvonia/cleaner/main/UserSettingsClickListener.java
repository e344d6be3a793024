/*
 * Click handler for the settings screen that asks AppStoreUtils to add the app shortcut when
 * needed, using the activity's context.
 */
package com.melvonia.cleaner.main;

import android.view.View;

import com.melvonia.cleaner.utils.AppStoreUtils;

class UserSettingsClickListener implements View.OnClickListener {


    final UserSettingsActivity activity;

    UserSettingsClickListener(final UserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppStoreUtils.addShortcutIfNeeded(activity.context);
    }
}
