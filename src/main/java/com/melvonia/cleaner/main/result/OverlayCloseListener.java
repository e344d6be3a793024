/*
 * Tap handler for the dimmed backdrop, installed by RevealOverlayRunnable. It undoes that reveal
 * by reaching the original BoostClickListener through host.host: the backdrop fades out, the close
 * button fades back in and the info panel slides out.
 */
package com.melvonia.cleaner.main.result;

import android.view.View;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.ViewUtils;

class OverlayCloseListener implements android.view.View.OnClickListener {

    final RevealOverlayRunnable host;

    OverlayCloseListener(RevealOverlayRunnable revealoverlayrunnable) {
        super();
        host = revealoverlayrunnable;
    }

    public void onClick(View view) {
        // Ignore taps while an animation is still running
        if (!ViewUtils.isAnimating) {
            ViewUtils.animateScale(host.host.context, view, true);
            com.melvonia.cleaner.utils.ViewUtils.fade(host.host.context, host.host.overlay.findViewById(R.id.vBlackRam), false);
            // The close button's tag is reset to an empty string on every close that gets past the
            // animation check.
            host.host.overlay.findViewById(R.id.btnClose).setTag("");
            com.melvonia.cleaner.utils.ViewUtils.fade(host.host.context, host.host.overlay.findViewById(R.id.btnClose), true);
            ViewUtils.slideOut(host.host.context, host.host.panel);
        }
    }
}
