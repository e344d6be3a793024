/*
 * Second half of an icon tap, run 100 ms after AppIconClickListener has bound the app's details:
 * it opens the info panel and animates its overlays, unless ViewUtils reports that a panel is
 * already open.
 */
package com.melvonia.cleaner.main.result;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.ViewUtils;

class AppIconDelayedTask implements Runnable {
    final AppIconClickListener parent;

    AppIconDelayedTask(AppIconClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (!ViewUtils.isPanelOpen) {
            ViewUtils.animateVisibility(parent.appContext, parent.rootLayout.findViewById(R.id.vBlack), true);
            ViewUtils.animateVisibility(parent.appContext, parent.rootLayout.findViewById(R.id.btnClose), false);
            ViewUtils.showPanel(parent.appContext, parent.infoPanel);
        }
    }
}
