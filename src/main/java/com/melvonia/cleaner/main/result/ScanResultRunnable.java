/*
 * Second step of the scan chain. It gathers the package names of apps no longer running from both
 * layouts, fading their icons as it goes, and adds them to the stored per-app closed counts. 1600
 * ms later it posts ResultPanelRunnable with how many stopped.
 */
package com.melvonia.cleaner.main.result;

import android.os.Handler;

import com.melvonia.cleaner.data.AppClosedCounter;

import java.util.ArrayList;
import java.util.HashMap;

class ScanResultRunnable implements Runnable {

    final ScanClickListener host;
    final int whitelistedCount;
    final int memoryBefore;

    ScanResultRunnable(ScanClickListener host, int whitelistedCount, int memoryBefore) {
        super();
        this.host = host;
        this.whitelistedCount = whitelistedCount;
        this.memoryBefore = memoryBefore;
    }

    public void run() {
        ArrayList stoppedApps = new ArrayList();
        stoppedApps.addAll(host.collectStoppedTags(host.leftFlow));
        stoppedApps.addAll(host.collectStoppedTags(host.rightFlow));
        // The counts are loaded, incremented for the stopped packages and saved back within this
        // one run.
        HashMap closedCounts = AppClosedCounter.loadCounts(host.context);
        AppClosedCounter.incrementCounts(closedCounts, stoppedApps);
        AppClosedCounter.saveCounts(closedCounts, host.context);
        // Any tag not running at this moment is counted, so an app that was already stopped before
        // the kill is included too.
        int stoppedCount = stoppedApps.size();
        (new Handler()).postDelayed(new ResultPanelRunnable(this, stoppedCount), 1600L);
    }
}
