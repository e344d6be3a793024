/*
 * Handles the privacy advisor's apply button: it passes the selected packages, the suspicious list
 * and the current rows to AppActions.markApps, then reloads the list and clears the All checkbox.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.view.View;

class ApplyChangesClickListener implements View.OnClickListener {
    final AppManagerActivity activity;

    ApplyChangesClickListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppActions.markApps(this.activity.adapter.getSelectedPackages(), this.activity.getActivity(), AppManagerActivity.suspiciousPackages, this.activity.adapter.getRows());
        this.activity.refreshAdapter();
        this.activity.checkAllBox.setChecked(false);
    }
}
