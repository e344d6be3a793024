/*
 * Animation listener that makes the view visible as the show animation starts and keeps
 * ViewUtils.showing true while it runs. At the end it confirms visibility and clears the flag.
 */
package com.melvonia.cleaner.utils;

import android.view.View;
import android.view.animation.Animation;

final class ShowOnAnimationListener implements Animation.AnimationListener{
    final View view;

    ShowOnAnimationListener(View v) {
        view = v;
    }

    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
        ViewUtils.showing = false;
    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {
        // Visibility is set at the start so the animation itself can be seen.
        view.setVisibility(View.VISIBLE);
        ViewUtils.showing = true;
    }

}
