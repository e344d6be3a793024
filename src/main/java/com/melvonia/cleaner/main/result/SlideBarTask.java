/*
 * Last step of the space result, run 600 ms after BarAnimationTask. It reveals the total-freed
 * text and slides the used-space bar from fully hidden to the freed share of the total. It then
 * tags the bar so that later showings skip the first slide.
 */
package com.melvonia.cleaner.main.result;

import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.melvonia.cleaner.utils.ViewUtils;

class SlideBarTask implements Runnable {
    final BarAnimationTask parent;

    SlideBarTask(BarAnimationTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        double barWidth = parent.usedSpaceBackground.getWidth();
        double mWidth = parent.usedSpaceBackground.getWidth();
        double mPercentage = parent.totalFreeMb / parent.totalMb;
        parent.totalFreeText.setVisibility(View.VISIBLE);
        ViewUtils.animateIn(parent.context, parent.totalFreeText, true);
        // barWidth and mWidth are equal, so the end point is minus width times ratio: a width of
        // 400 and a ratio of 0.25 slide the bar from -400 to -100.
        TranslateAnimation translate = new TranslateAnimation(-parent.usedSpaceBackground.getWidth(), -(float) (barWidth - mWidth * (1 - mPercentage)), 0, 0);
        translate.setInterpolator(new OvershootInterpolator());
        translate.setDuration(600);
        translate.setFillAfter(true);
        parent.movingView.startAnimation(translate);

        parent.movingView.setTag("moved");
    }
}
