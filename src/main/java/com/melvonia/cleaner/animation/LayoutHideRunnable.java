/*
 * The last step of the collapse chain: it animates the parent's layout out, but skips it if the
 * layout is no longer visible when this runs.
 */
package com.melvonia.cleaner.animation;

import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;

class LayoutHideRunnable implements Runnable {
    final ScrollHideRunnable parent;

    LayoutHideRunnable(ScrollHideRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.layout.getVisibility() == View.VISIBLE) {
            ViewUtils.animateView(parent.context, parent.layout, false);
        }
    }
}
