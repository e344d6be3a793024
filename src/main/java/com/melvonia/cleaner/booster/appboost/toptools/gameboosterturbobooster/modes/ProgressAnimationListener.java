package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.modes;

import android.animation.ValueAnimator;

import com.melvonia.cleaner.booster.appboost.dd.CircularProgressButton;

class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final ModeFragment fragment;
    final CircularProgressButton button;

    ProgressAnimationListener(ModeFragment modeFragment, CircularProgressButton circularProgressButton) {
        fragment = modeFragment;
        button = circularProgressButton;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The value is an Integer because animateProgress builds the animator with ofInt. A float
        // animator would make this cast throw.
        Integer progress = (Integer) valueAnimator.getAnimatedValue();
        button.setProgress(progress);
    }
}
