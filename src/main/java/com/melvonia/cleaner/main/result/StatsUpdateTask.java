/*
 * Records one app stopped through StopAppClickListener. It fades the app's icon out and sets it
 * GONE, adds one to the stored apps-closed total, and tracks an analytics event. It then adds one
 * to that package's stored closed count.
 */
package com.melvonia.cleaner.main.result;

import android.view.View;

import com.melvonia.cleaner.events.AnalyticsTracker;
import com.melvonia.cleaner.data.AppClosedCounter;
import com.melvonia.cleaner.data.CleanerStats;

import java.util.HashMap;

class StatsUpdateTask implements Runnable {

    final StopAppClickListener host;

    StatsUpdateTask(StopAppClickListener stopappclicklistener) {
        super();
        host = stopappclicklistener;
    }

    public void run() {
        com.melvonia.cleaner.utils.ViewUtils.fadeAndSetVisibility(host.context, host.iconView, false, View.GONE);
        CleanerStats cleanerstats = new CleanerStats(host.context);
        cleanerstats.setAppsClosed(1L + cleanerstats.getAppsClosed());
        cleanerstats.save(true);
        AnalyticsTracker.track("update");
        // The per-app count is keyed by the package name from host.info.
        HashMap hashmap = AppClosedCounter.loadCounts(host.context);
        AppClosedCounter.increment(hashmap, host.info.packageName);
        AppClosedCounter.saveCounts(hashmap, host.context);
    }
}
