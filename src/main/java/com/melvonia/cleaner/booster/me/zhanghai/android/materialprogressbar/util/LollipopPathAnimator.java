/*
 * Uses the API 21 ObjectAnimator overload that drives the x and y properties from points along the
 * path; it must only be reached on API 21 or later, as AnimatorHelper checks.
 */
package com.melvonia.cleaner.booster.me.zhanghai.android.materialprogressbar.util;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;

/**
 * Path animator using the API 21 ObjectAnimator path overload.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class LollipopPathAnimator {

    public static ObjectAnimator createPathAnimator(Object target, String propertyXName,
                                                    String propertyYName, Path path) {
        return ObjectAnimator.ofFloat(target, propertyXName, propertyYName, path);
    }
}
