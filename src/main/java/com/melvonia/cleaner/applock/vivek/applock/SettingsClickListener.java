/*
 * Opens Settings2Activity from the app list. It passes the activity's accentColor under the same
 * color extra key that SetEmail forwards.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {

    final AppListViewActivity activity;

    SettingsClickListener(AppListViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, Settings2Activity.class);
        intent.putExtra("com.vivek.droid.optimizer.color", activity.accentColor);
        activity.startActivity(intent);
    }
}
