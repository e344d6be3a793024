/*
 * Clears the killed-apps counter when its button is clicked. It deletes the stats file stpdapps.s
 * from both the storage directory and the alternate data path, then confirms with a short toast.
 */
package com.melvonia.cleaner.main;

import android.view.View;
import android.widget.Toast;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.WhitelistStore;

import java.io.File;

class ResetKilledAppsCounterListener implements View.OnClickListener {


    final UserSettingsActivity activity;

    ResetKilledAppsCounterListener(final UserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //reset counter
        final File oldStats = new File(WhitelistStore.getStorageDir(activity.context) + "/stpdapps.s");
        final File newStats = new File(WhitelistStore.getAlternateDataPath(activity.context) + "/stpdapps.s");
        if (oldStats.exists()) {
            oldStats.delete();
        }
        if (newStats.exists()) {
            newStats.delete();
        }
        Toast.makeText(activity.context, (activity.context.getString(R.string.reset_killed_apps_counter_done)), Toast.LENGTH_SHORT).show();
    }
}
