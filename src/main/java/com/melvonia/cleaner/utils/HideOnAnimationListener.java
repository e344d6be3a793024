/*
 * Animation listener that keeps ViewUtils.hiding true while a hide animation runs. At the end it
 * sets the view to GONE and clears the flag.
 */
package com.melvonia.cleaner.utils;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationListener implements Animation.AnimationListener {

    final View view;

    HideOnAnimationListener(View v) {
        view = v;
    }

    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        ViewUtils.hiding = false;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        ViewUtils.hiding = true;
    }
}
