/*
 * Holds one shared linear interpolator; it keeps no state, so every animation can reuse the same
 * instance.
 */
package com.melvonia.cleaner.booster.me.zhanghai.android.materialprogressbar;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Shared Interpolator instances.
 */
public class Interpolators {

    public static final Interpolator linearInterpolator = new LinearInterpolator();

}
