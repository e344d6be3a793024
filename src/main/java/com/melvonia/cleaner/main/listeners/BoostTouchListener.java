/*
 * Starts a boost when the one-click button is pressed. It records the running packages, animates
 * the button and the woosh image, then posts a BoostRunnable on the panel's handler to run 550 ms
 * later.
 */
package com.melvonia.cleaner.main.listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.CleanerUtils;
import com.melvonia.cleaner.utils.ViewUtils;

import java.util.ArrayList;

class BoostTouchListener implements View.OnTouchListener {
    final DashboardPanel panel;

    BoostTouchListener(DashboardPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View btn, MotionEvent motionEvent) {
        // One tap is several events (down, moves, up): only the press starts a boost.
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
        Context context = panel.context;
        ArrayList runningApps = CleanerUtils.getRunningPackages(panel.context, 0);
        ViewUtils.animateClick(context, btn, true);
        View woosh = panel.rootView.findViewById(R.id.ivWoosh);
        woosh.setVisibility(View.VISIBLE);
        ViewUtils.animateOut(panel.context, woosh);
        BoostRunnable boostRunnable = new BoostRunnable(this, runningApps);
        // The clean and its result panel start 550 ms after the press, while the woosh animation
        // started above is running.
        panel.handler.postDelayed(boostRunnable, 550);
        return false;
    }
}
