package com.melvonia.cleaner.main.listeners;

import com.melvonia.cleaner.views.RoundInfoView;

/**
 * Forwards the RAM ring's colour to the status bar listener, once the fragment has set one.
 */
class ProgressForwardListener implements RoundInfoView.InterfaceRIF {
    final DashboardPanel panel;

    ProgressForwardListener(DashboardPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onColorChanged(int color) {
        if (panel.listener != null) {
            panel.listener.setColor(color);
        }
    }
}
