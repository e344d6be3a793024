/*
 * Handles the first sort tab: it highlights the tab, sets the static sort mode to 0, and rebuilds
 * the adapter with the cached items, the current filter tab and the whitelist.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.view.View;

class SortTab1ClickListener implements View.OnClickListener {
    final AppManagerActivity activity;

    SortTab1ClickListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.highlightTab(activity.sortTab1);
        activity.sortMode = 0;

        // The sort mode reaches the list only through a new adapter, which is why one is built and
        // set here.
        activity.adapter = new AppListAdapter(activity.getActivity(), activity.appItems, activity.sortMode, activity.selectedTab, activity.whitelistedPackages, activity.liLaButtonsForSelectedApps);

        activity.appListView.setAdapter(activity.adapter);
    }
}
