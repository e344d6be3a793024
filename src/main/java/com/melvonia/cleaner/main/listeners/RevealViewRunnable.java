/*
 * Posted by ViewAnimator to make one view of an array visible and play the reveal animation on it.
 * It is scheduled after the show step for the same index.
 */
package com.melvonia.cleaner.main.listeners;

import android.content.Context;
import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;

final class RevealViewRunnable implements Runnable {
    final View[] views;
    /**
     * Index into views; it must be inside the array when run executes.
     */
    final int i;
    final Context context;

    RevealViewRunnable(View[] views, int i, Context context) {
        this.views = views;
        this.i = i;
        this.context = context;
    }

    @Override
    public void run() {
        views[i].setVisibility(View.VISIBLE);
        ViewUtils.playRevealAnimation(context, views[i]);
    }
}
