/*
 * Delayed cleanup step posted by CleanUpClickListener. It runs a full clean over the click-time
 * snapshot of running apps, passing the panel's whitelist. It then refreshes the panel's memory
 * display, shows the result panel and refreshes the stats.
 */
package com.melvonia.cleaner.main.listeners;

import com.melvonia.cleaner.events.AnalyticsTracker;
import com.melvonia.cleaner.main.result.CleanResult;
import com.melvonia.cleaner.main.result.ResultPanel;
import com.melvonia.cleaner.utils.AppStoreUtils;
import com.melvonia.cleaner.utils.CleanerUtils;

import java.util.ArrayList;

class CleanUpRunnable implements Runnable {


    final CleanUpClickListener parent;
    final ArrayList runningApps;

    CleanUpRunnable(final CleanUpClickListener parent, final ArrayList runningApps) {
        this.parent = parent;
        this.runningApps = runningApps;
    }

    @Override
    public void run() {
        final CleanResult result = CleanerUtils.runFullClean(parent.owner.context,
                2, parent.owner.whitelistStore.getWhitelist(), runningApps);
        parent.owner.updateMemory();
        // cleanItems is filled from the cleaned app list before showLevel is called, so the result
        // it receives already carries them.
        result.cleanItems = AppStoreUtils.getApplicationInfos(parent.owner.context, result.appList);
        ResultPanel.showLevel(parent.owner.context, parent.owner.resultLayout, 0, result, null);
        parent.owner.refreshStats();
        // MemoryInfoPresenter.onStateChanged treats any string other than start or stop as a
        // one-off refresh request.
        AnalyticsTracker.track("update");
    }
}
