/*
 * Opens the one-click clean-up settings screen from the settings activity. It passes on the colour
 * extra only when the settings activity was started with it, so a missing extra is never sent as
 * 0.
 */
package com.melvonia.cleaner.main;

import android.content.Intent;
import android.view.View;

import com.melvonia.cleaner.actions.oneclicksettings.OneClickCleanUpSettingsActivity;

class OneTouchClickListener implements View.OnClickListener {
    final UserSettingsActivity activity;

    OneTouchClickListener(UserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // start oneclick setting activity
        Intent oneClickIntent = new Intent(this.activity.context, OneClickCleanUpSettingsActivity.class);
        if (this.activity.getIntent().hasExtra("com.vivek.droid.optimizer.color")) {
            oneClickIntent.putExtra("com.vivek.droid.optimizer.color", this.activity.getIntent().getIntExtra("com.vivek.droid.optimizer.color", 0));
        }
        this.activity.context.startActivity(oneClickIntent);
    }
}
