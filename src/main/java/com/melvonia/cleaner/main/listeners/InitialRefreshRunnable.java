/*
 * Performs the first full dashboard update from the message queue. It configures the four rings
 * with their current heights, then updates memory, storage and battery. While the RAM ring's
 * height is still 0, updateMemory posts another one.
 */
package com.melvonia.cleaner.main.listeners;

class InitialRefreshRunnable implements Runnable {
    final DashboardPanel panel;

    InitialRefreshRunnable(DashboardPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.oneClickRingView.configure(panel.oneClickRingView.getHeight(), 121, 299, 2.3);
        panel.spaceInfoView.configure(panel.spaceInfoView.getHeight(), 120, 184, 2.7);
        panel.rankInfoView.configure(panel.rankInfoView.getHeight(), 240, 172, 2.7);
        panel.batteryInfoView.configure(panel.batteryInfoView.getHeight(), 240, 172, 2.7);

        panel.updateMemory();
        panel.updateSdCard();
        panel.updateBattery();
    }
}
