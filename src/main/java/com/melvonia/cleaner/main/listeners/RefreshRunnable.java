/*
 * One tick of MemoryInfoPresenter's refresh loop. Each run calls startRefreshLoop, which updates
 * and reposts only while running is set.
 */
package com.melvonia.cleaner.main.listeners;

class RefreshRunnable implements Runnable {


    final MemoryInfoPresenter panel;

    RefreshRunnable(final MemoryInfoPresenter panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.startRefreshLoop();
    }
}
