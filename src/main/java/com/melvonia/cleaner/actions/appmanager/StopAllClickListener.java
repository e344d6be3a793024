/*
 * Stops the apps selected in the adapter, reloads the list so the rows show their new state, and
 * clears the All checkbox.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.view.View;

class StopAllClickListener implements View.OnClickListener {
    final AppManagerActivity activity;

    StopAllClickListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.adapter.stopSelectedApps();
        this.activity.refreshAdapter();
        this.activity.checkAllBox.setChecked(false);
    }
}
