/*
 * Posted by ViewAnimator as the first step for one view: it makes views[i] visible and plays the
 * show animation. RevealViewRunnable acts on the same index afterwards.
 */
package com.melvonia.cleaner.main.listeners;

import android.content.Context;
import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;

final class ShowViewRunnable implements Runnable {


    final View[] views;

    /**
     * Position of the view to show. The whole array is kept and indexed only when run executes.
     */
    final int i;

    final Context context;

    ShowViewRunnable(View[] views, int i, Context context) {
        this.views = views;
        this.i = i;
        this.context = context;
    }

    @Override
    public void run() {
        views[i].setVisibility(View.VISIBLE);
        ViewUtils.playShowAnimation(context, views[i]);
    }
}
