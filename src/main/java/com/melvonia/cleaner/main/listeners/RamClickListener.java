/*
 * Handles taps on the RAM ring. After the click animation, it collects the running app infos and
 * passes them to ResultPanel.showLevel at level 4 with no rank calculator.
 */
package com.melvonia.cleaner.main.listeners;

import android.view.View;

import com.melvonia.cleaner.main.result.CleanResult;
import com.melvonia.cleaner.main.result.ResultPanel;
import com.melvonia.cleaner.utils.CleanerUtils;
import com.melvonia.cleaner.utils.ViewUtils;

class RamClickListener implements View.OnClickListener {
    final DashboardPanel panel;

    RamClickListener(DashboardPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.animateClick(panel.context, panel.oneClickRingView, true);
        // Gathered again on every tap, so the list reflects the apps running at that moment.
        CleanResult ramInfo = CleanerUtils.getRunningAppInfos(panel.context);
        ResultPanel.showLevel(panel.context,
                panel.resultLayout, 4, ramInfo, null);
    }
}
