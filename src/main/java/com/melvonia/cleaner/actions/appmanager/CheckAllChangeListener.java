/*
 * Applies the All checkbox to every row of the current adapter, adding package names to or
 * removing them from the adapter's selected list, then redraws the list.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.widget.CompoundButton;

import java.util.List;

class CheckAllChangeListener implements CompoundButton.OnCheckedChangeListener {
    final AppManagerActivity activity;

    CheckAllChangeListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.activity.adapter.getRows() != null) {
            for (AppInfo app : (List<AppInfo>) this.activity.adapter.getRows()) {
                app.setChecked(isChecked);
                if (isChecked) {
                    // The contains check keeps a package from being added twice when All is
                    // checked again.
                    if (!this.activity.adapter.getSelectedPackages().contains(app.getPackageName())) {
                        this.activity.adapter.getSelectedPackages().add(app.getPackageName());
                    }
                } else {
                    this.activity.adapter.getSelectedPackages().remove(app.getPackageName());
                }
            }
        }
        // Redraws the visible rows so that their check state matches.
        this.activity.appListView.invalidateViews();
    }
}
