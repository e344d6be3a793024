/*
 * Handles the third sort tab: it highlights the tab, sets the static sort mode to 2, and sets a
 * new adapter built from the cached items, keeping the current filter tab.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.view.View;

class SortTab3ClickListener implements View.OnClickListener {
    final AppManagerActivity activity;

    SortTab3ClickListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.highlightTab(activity.sortTab3);
        activity.sortMode = 2;

        activity.adapter = new AppListAdapter(activity.getActivity(), activity.appItems, activity.sortMode, activity.selectedTab, activity.whitelistedPackages, activity.liLaButtonsForSelectedApps);

        activity.appListView.setAdapter(activity.adapter);
    }
}
