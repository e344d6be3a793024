/*
 * Switches the auto-start list between user apps and all matching apps, then sets the adapter
 * again so the ListView reloads its rows.
 */
package com.melvonia.cleaner.actions.autostartmanager;

import android.widget.CompoundButton;

class ShowAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AutoStartManagerActivity activity;

    ShowAllCheckListener(AutoStartManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.adapter.setShowAll(isChecked);
        activity.listView.setAdapter(activity.adapter);
    }
}
