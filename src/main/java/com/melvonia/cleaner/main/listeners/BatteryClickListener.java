/*
 * Handles taps on the battery ring. It plays the click animation and passes level 3 to
 * ResultPanel.showLevel with no clean result or rank calculator. It then rereads the battery state
 * into the ring.
 */
package com.melvonia.cleaner.main.listeners;

import android.view.View;

import com.melvonia.cleaner.main.result.ResultPanel;
import com.melvonia.cleaner.utils.ViewUtils;

class BatteryClickListener implements View.OnClickListener {
    final DashboardPanel panel;

    BatteryClickListener(DashboardPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.animateClick(panel.context, panel.batteryInfoView, true);
        ResultPanel.showLevel(panel.context,
                panel.resultLayout, 3, null, null);
        panel.updateBattery();
    }
}
