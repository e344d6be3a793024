/*
 * Dismisses the result shown by ResultPanelRunnable. It fades the panel out and sets it GONE,
 * fades the backdrop out and the close button in, rebuilds both icon layouts, and schedules an
 * interstitial after 500.
 */
package com.melvonia.cleaner.main.result;

import android.view.View;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.main.MainActivity;

class ResultClickListener implements android.view.View.OnClickListener {

    final ResultPanelRunnable parent;

    ResultClickListener(ResultPanelRunnable resultpanelrunnable) {
        super();
        parent = resultpanelrunnable;
    }

    public void onClick(View view) {
        com.melvonia.cleaner.utils.ViewUtils.fadeAndSetVisibility(parent.parent.host.context, parent.parent.host.resultPanel, false, View.GONE);
        com.melvonia.cleaner.utils.ViewUtils.fade(parent.parent.host.context, parent.parent.host.overlay.findViewById(R.id.vBlackRam), false);
        com.melvonia.cleaner.utils.ViewUtils.fade(parent.parent.host.context, parent.parent.host.overlay.findViewById(R.id.btnClose), true);
        // filterViews keeps only icons of apps that are still running, so the layouts match what
        // the result reported.
        parent.parent.host.filterViews(parent.parent.host.leftFlow, parent.parent.host.rightFlow);
        MainActivity.showInterstitialDelayed(500);
    }
}
