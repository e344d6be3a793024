package com.melvonia.cleaner.main.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on the help overlay from reaching the dashboard below it.
 */
class TouchConsumerListener implements View.OnTouchListener {
    final DashboardPanel panel;

    TouchConsumerListener(DashboardPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
