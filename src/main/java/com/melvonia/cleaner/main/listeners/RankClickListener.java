/*
 * Handles taps on the rank ring. It binds the panel's current rank calculator into the rank result
 * layout with a cleaned amount of 0, then opens ResultPanel level 2 with that calculator.
 */
package com.melvonia.cleaner.main.listeners;

import android.view.View;

import com.melvonia.cleaner.main.result.ResultBinder;
import com.melvonia.cleaner.main.result.ResultPanel;
import com.melvonia.cleaner.utils.ViewUtils;

class RankClickListener implements View.OnClickListener {
    final DashboardPanel panel;

    RankClickListener(DashboardPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.animateClick(panel.context, panel.rankInfoView, true);
        // DashboardPanel.showResult makes this same call but passes the stored cleaned amount
        // instead of 0.
        ResultBinder.showResult(panel.context, panel.rankResultLayout, panel.rankCalculator, 0, false);
        ResultPanel.showLevel(panel.context,
                panel.resultLayout, 2, null, panel.rankCalculator);
    }
}
