/*
 * Final step of the scan chain started by ScanClickListener. It dims the screen, shows the result
 * panel with a summary, and binds the backdrop and the panel to one ResultClickListener. It then
 * adds this run to the stored clean statistics. closedCount comes from ScanResultRunnable;
 * whitelistedCount and memoryBefore are read through parent.
 */
package com.melvonia.cleaner.main.result;

import android.view.View;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.events.AnalyticsTracker;
import com.melvonia.cleaner.utils.StorageUtils;

class ResultPanelRunnable implements Runnable {

    final ScanResultRunnable parent;
    final int closedCount;

    ResultPanelRunnable(ScanResultRunnable parent, int closedCount) {
        super();
        this.parent = parent;
        this.closedCount = closedCount;
    }

    public void run() {
        com.melvonia.cleaner.utils.ViewUtils.fade(parent.host.context, parent.host.overlay.findViewById(R.id.vBlackRam), true);
        com.melvonia.cleaner.utils.ViewUtils.fade(parent.host.context, parent.host.overlay.findViewById(R.id.btnClose), false);
        parent.host.resultPanel.setVisibility(View.VISIBLE);
        com.melvonia.cleaner.utils.ViewUtils.fadeAndSetVisibility(parent.host.context, parent.host.resultPanel, true, View.VISIBLE);
        // When no app stopped, the panel shows only the all-done string and the memory percent is
        // not sampled.
        if (closedCount == 0) {
            parent.host.resultText.setText(parent.host.context.getString(R.string.all_done));
        } else {
            // The gain is the free memory percent now minus the value taken before killing. For
            // example, 42 now and 30 before gives 12%. It is not clamped, so it can be zero or
            // negative.
            int i = StorageUtils.getAvailableMemoryPercent(parent.host.context);
            parent.host.resultText.setText((new StringBuilder(String.valueOf(closedCount))).append(" ").append(parent.host.context.getString(R.string.apps_closed)).append("\n").append(parent.host.context.getString(R.string.not_killed_whitelist_items)).append(": ").append(parent.whitelistedCount).append("\n").append(parent.host.context.getString(R.string.new_free_memory)).append(": ").append(i - parent.memoryBefore).append("%").toString());
        }
        // One listener instance serves both the backdrop and the panel, so tapping either closes
        // the result the same way.
        ResultClickListener resultclicklistener = new ResultClickListener(this);
        parent.host.overlay.findViewById(R.id.vBlackRam).setOnClickListener(resultclicklistener);
        parent.host.resultPanel.setOnClickListener(resultclicklistener);
        // The clean count rises by one per run and apps closed rises by closedCount, even when
        // closedCount is zero.
        com.melvonia.cleaner.data.CleanerStats cleanerstats = new com.melvonia.cleaner.data.CleanerStats(parent.host.context);
        cleanerstats.incrementCleanCount();
        cleanerstats.setAppsClosed(cleanerstats.getAppsClosed() + (long)closedCount);
        cleanerstats.save(true);
        AnalyticsTracker.track("update");
    }
}
