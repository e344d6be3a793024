/*
 * Animates the settings button and opens the user settings screen with a fixed colour extra, which
 * that screen uses for its status bar and forwards to its sub-screens.
 */
package com.melvonia.cleaner.main;

import android.content.Intent;
import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;

class SettingsClickListener implements View.OnClickListener {
    final MainActivity activity;

    SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.animateClick(this.activity.context, view, true);
        Intent settingsIntent = new Intent(activity.getSelf(), UserSettingsActivity.class);
        settingsIntent.putExtra("com.vivek.droid.optimizer.color", -16732991);
        activity.startActivity(settingsIntent);
    }
}
