/*
 * Runs the delayed part of a boost that BoostTouchListener posts. It runs a full clean with the
 * panel's whitelist and the packages recorded at the press, then refreshes memory. It shows the
 * result at level 0, rereads the stats, and opens the like dialog when the stored prompt state is
 * 2.
 */
package com.melvonia.cleaner.main.listeners;

import android.view.Window;

import com.melvonia.cleaner.dialogs.LikeDialog;
import com.melvonia.cleaner.events.AnalyticsTracker;
import com.melvonia.cleaner.main.result.CleanResult;
import com.melvonia.cleaner.main.result.ResultPanel;
import com.melvonia.cleaner.utils.AppStoreUtils;
import com.melvonia.cleaner.utils.CleanerUtils;
import com.melvonia.cleaner.utils.AppUtils;

import java.util.ArrayList;

class BoostRunnable implements Runnable {
    final BoostTouchListener parent;
    /**
     * This list is captured when the button is pressed, 550 ms before this runs, so the clean
     * targets the packages that were running at the press.
     */
    final ArrayList runningApps;

    BoostRunnable(BoostTouchListener parent, ArrayList runningApps) {
        this.parent = parent;
        this.runningApps = runningApps;
    }

    @Override
    public void run() {
        CleanResult clean = CleanerUtils.runFullClean(parent.panel.context, 2,
                parent.panel.whitelistStore.getWhitelist(), this.runningApps);
        parent.panel.updateMemory();
        clean.cleanItems = AppStoreUtils.getApplicationInfos(parent.panel.context,
                clean.appList);
        ResultPanel.showLevel(parent.panel.context,
                parent.panel.resultLayout, 0, clean, null);
        parent.panel.refreshStats();
        // A stored state of 2 opens the dialog. Writing 1 and saving right away stops the next
        // boost from opening it again until the state is set back to 2.
        if (parent.panel.prefs.getLikePromptState() == 2l) {
            DashboardPanel.likeDialog = new LikeDialog(parent.panel.context);
            DashboardPanel.likeDialog.show();
            int icon = AppUtils.getAppIcon(AppUtils.getAppId(parent.panel.context));
            DashboardPanel.likeDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, icon);
            DashboardPanel.likeDialog.showRecommendNow();
            parent.panel.prefs.setLikePromptState(1);
            parent.panel.prefs.save(false);
        }
        AnalyticsTracker.track("update");
    }
}
