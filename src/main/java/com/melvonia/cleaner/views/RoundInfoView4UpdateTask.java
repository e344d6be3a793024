package com.melvonia.cleaner.views;

import android.view.View;
import android.widget.TextView;

/**
 * One animation step of RoundInfoView4: moves the shown percentage one point toward the target,
 * sets the shared sweep in proportion to the view's sweep angle, and posts the next step.
 */
final class RoundInfoView4UpdateTask implements Runnable {
    final RoundInfoView4 view;
    final int current;
    final TextView text;
    final View whiteBack;
    final int dest;

    RoundInfoView4UpdateTask(RoundInfoView4 view, int current, TextView text, View whiteBack, int dest) {
        this.view = view;
        this.current = current;
        this.text = text;
        this.whiteBack = whiteBack;
        this.dest = dest;
    }

    public void run() {
        int next = current < dest ? current + 1 : current > dest ? current - 1 : current;
        text.setText(next + "%");
        RoundInfoView4.highlightSweep = view.sweepAngle * next / RoundInfoView4.maxPercentage;
        view.invalidate();
        if (whiteBack != null) {
            view.applyProgress(next, whiteBack);
        }
        if (next != dest) {
            view.scheduleUpdate(text, next, dest, 10, whiteBack);
        }
    }
}
