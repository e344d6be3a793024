/*
 * Handles taps on the storage ring. It reads storage info, plays the click animation and passes
 * the info to ResultPanel.showLevel at level 1 with no rank calculator.
 */
package com.melvonia.cleaner.main.listeners;

import android.view.View;

import com.melvonia.cleaner.main.result.CleanResult;
import com.melvonia.cleaner.main.result.ResultPanel;
import com.melvonia.cleaner.utils.StorageUtils;
import com.melvonia.cleaner.utils.ViewUtils;

class SpaceClickListener implements View.OnClickListener {
    final DashboardPanel panel;

    SpaceClickListener(DashboardPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // Read fresh on each tap, before the click animation starts.
        CleanResult storageInfo = StorageUtils.getStorageInfo(panel.context);
        ViewUtils.animateClick(panel.context, panel.spaceInfoView, true);
        ResultPanel.showLevel(panel.context,
                panel.resultLayout, 1, storageInfo, null);
    }
}
