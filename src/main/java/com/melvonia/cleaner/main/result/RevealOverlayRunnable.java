/*
 * Runs 300 ms after a BoostClickListener click. It fades in the backdrop, fades out the close
 * button, then makes the info panel visible and slides it in, reaching every view through host.
 */
package com.melvonia.cleaner.main.result;

import android.view.View;

import com.melvonia.cleaner.R;

class RevealOverlayRunnable implements Runnable {

    final BoostClickListener host;

    RevealOverlayRunnable(BoostClickListener boostclicklistener) {
        super();
        host = boostclicklistener;
    }

    public void run() {
        com.melvonia.cleaner.utils.ViewUtils.fade(host.context, host.overlay.findViewById(R.id.vBlackRam), true);
        com.melvonia.cleaner.utils.ViewUtils.fade(host.context, host.overlay.findViewById(R.id.btnClose), false);
        // This replaces any earlier backdrop listener, so the next backdrop tap runs an
        // OverlayCloseListener bound to this reveal.
        host.overlay.findViewById(R.id.vBlackRam).setOnClickListener(new OverlayCloseListener(this));
        // The panel must be visible before slideIn, or the animation would not
        // be seen.
        host.panel.setVisibility(View.VISIBLE);
        com.melvonia.cleaner.utils.ViewUtils.slideIn(host.context, host.panel);
    }
}
