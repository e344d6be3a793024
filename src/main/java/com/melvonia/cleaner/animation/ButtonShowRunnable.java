/*
 * The last step of the expand chain: it makes the parent's button visible, then plays its show
 * animation.
 */
package com.melvonia.cleaner.animation;

import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;

class ButtonShowRunnable implements Runnable {
    final ScrollShowRunnable parent;

    ButtonShowRunnable(ScrollShowRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.button.setVisibility(View.VISIBLE);
        ViewUtils.animateShow(parent.context, parent.button);
    }
}
