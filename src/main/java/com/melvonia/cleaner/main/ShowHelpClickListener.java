package com.melvonia.cleaner.main;

import android.content.Intent;
import android.view.View;

/**
 * Shows the help tour again: marks the next start as a first launch and reopens the main screen.
 */
class ShowHelpClickListener implements View.OnClickListener {
    final UserSettingsActivity activity;

    ShowHelpClickListener(UserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getSharedPreferences("FirstLaunch", 0).edit().putBoolean("isFirstTime", true).commit();
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
