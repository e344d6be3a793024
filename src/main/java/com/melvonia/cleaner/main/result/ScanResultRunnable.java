package com.melvonia.cleaner.main.result;

import android.os.Handler;

import com.melvonia.cleaner.data.AppClosedCounter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * After the kill pass, collects the apps that stopped, adds one to each one's closed counter, and
 * schedules the result panel.
 */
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
        ArrayList arraylist = new ArrayList();
        arraylist.addAll(host.collectStoppedTags(host.leftFlow));
        arraylist.addAll(host.collectStoppedTags(host.rightFlow));
        HashMap hashmap = AppClosedCounter.loadCounts(host.context);
        AppClosedCounter.incrementCounts(hashmap, arraylist);
        AppClosedCounter.saveCounts(hashmap, host.context);
        // The panel waits 1600 ms, which is longer than the longest random icon fade delay of 799
        // ms.
        int i = arraylist.size();
        (new Handler()).postDelayed(new ResultPanelRunnable(this, i), 1600L);
    }
}
