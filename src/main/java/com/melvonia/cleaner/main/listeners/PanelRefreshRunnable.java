package com.melvonia.cleaner.main.listeners;

/**
 * One tick of the dashboard's refresh loop; scheduleRefresh posts the next one.
 */
class PanelRefreshRunnable implements Runnable {
    final DashboardPanel panel;

    PanelRefreshRunnable(DashboardPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.scheduleRefresh();
    }
}
