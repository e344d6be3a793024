/*
 * Opens the app-lock settings screen and forwards the colour extra that this settings screen was
 * started with.
 */
package com.melvonia.cleaner.main;

import android.content.Intent;
import android.view.View;

import com.melvonia.cleaner.applock.vivek.applock.Settings2Activity;

class AppLockClickListener implements View.OnClickListener {
    final UserSettingsActivity activity;

    AppLockClickListener(UserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
            Intent intent = new Intent(this.activity, Settings2Activity.class);
            // The launching intent must carry extras; if the colour key is absent, getInt returns
            // 0.
            intent.putExtra("com.vivek.droid.optimizer.color", this.activity.getIntent().getExtras().getInt("com.vivek.droid.optimizer.color"));
            this.activity.startActivity(intent);
    }
}
