/*
 * Handles the fifth sort tab: it highlights the tab, sets the static sort mode to 4, the same sort
 * that privacy mode always uses, and sets a new adapter built from the cached items.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.view.View;

class SortTab5ClickListener implements View.OnClickListener {
    final AppManagerActivity activity;

    SortTab5ClickListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.highlightTab(activity.sortTab5);
        activity.sortMode = 4;

        activity.adapter = new AppListAdapter(activity.getActivity(), activity.appItems, activity.sortMode, activity.selectedTab, activity.whitelistedPackages, activity.liLaButtonsForSelectedApps);

        activity.appListView.setAdapter(activity.adapter);
    }
}
