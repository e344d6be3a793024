/*
 * Staggers the entrance of up to 13 views. All of them are hidden at once. Each then gets a show
 * animation at its own delay and a reveal animation 850 ms later, all posted on one Handler.
 */
package com.melvonia.cleaner.main.listeners;

import android.content.Context;
import android.os.Handler;
import android.view.View;

public class ViewAnimator {
    static int baseDelay = 600;
    static int hideDelay = 850;
    /**
     * Computed once at class load from baseDelay, so changing baseDelay later does not shift these
     * values. Index i gives the delay for views[i]; e.g. view 3 shows at 850 ms and reveals at
     * 1700 ms. Arrays longer than 13 would index past this table.
     */
    static int[] delays = new int[]{baseDelay, baseDelay + 120, baseDelay + 120, baseDelay + 250, baseDelay + 250, baseDelay + 300, baseDelay + 350, baseDelay + 400, baseDelay + 400, baseDelay + 500, baseDelay + 600, baseDelay + 600, baseDelay + 700};

    public static void animateViews(final Context context, View[] views) {
        //set all views invisible
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
        Handler handler = new Handler();
        //show each view after its delay, then run the second animation hideDelay later
        for (int i = 0; i < views.length; i++) {
            ShowViewRunnable showViewRunnable = new ShowViewRunnable(views, i, context);
            RevealViewRunnable revealViewRunnable = new RevealViewRunnable(views, i, context);
            handler.postDelayed(showViewRunnable, delays[i]);
            handler.postDelayed(revealViewRunnable, delays[i] + hideDelay);
        }

    }
}
