package com.melvonia.cleaner.main.listeners;

import android.view.Gravity;
import android.view.View;

import com.melvonia.cleaner.R;

/**
 * Next button of the help tour: shows the tooltip of the next region, and closes the tour after
 * the last one.
 */
class StepRevealClickListener implements View.OnClickListener {
    final DashboardPanel panel;

    StepRevealClickListener(DashboardPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        View[] steps = {panel.spaceView, panel.ramView, panel.rankView, panel.batteryView,
                panel.appManagerView, panel.cleanerView, panel.privacyView, panel.boosterView};
        View helpScreen = panel.rootView.findViewById(R.id.reLaHelpScreen);
        int step = panel.viewIdCounter;
        if (step >= steps.length || step >= panel.helpContent.length) {
            helpScreen.setVisibility(View.GONE);
            return;
        }
        helpScreen.setVisibility(View.VISIBLE);
        panel.tooltipLayout.removeAllViews();
        // The four rings sit at the top, so their tips open below them; the buttons' tips above.
        panel.showTooltip(panel.context, steps[step], steps[step], step,
                step < 4 ? Gravity.BOTTOM : Gravity.TOP);
        panel.viewIdCounter++;
    }
}
