package com.melvonia.cleaner.actions.appmanager;

import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;

import java.util.ArrayList;

/**
 * Click handler for the delete-all button in whitelist mode. It disables the button, passes the
 * selected packages and current rows to markAppsAsWhitelisted, then refreshes the adapter.
 */
class ConfirmDeleteAllListener implements View.OnClickListener {
    final LoadAppsTask task;

    ConfirmDeleteAllListener(LoadAppsTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.animateClick(task.activity.getActivity(), v, true);
        AppManagerActivity.btnToggle.setEnabled(false);
        ArrayList<String> packages = this.task.activity.adapter
                .getSelectedPackages();

        AppActions
                .markAppsAsWhitelisted(packages, task.activity.getActivity(),
                        AppManagerActivity.whitelistedPackages,
                        task.activity.adapter.getRows());
        this.task.activity.refreshAdapter();
    }
}
