/*
 * Builds an animator that moves two float properties of a target along a path, using the platform
 * path overload on API 21 and later and sampled values before that.
 */
package com.melvonia.cleaner.booster.me.zhanghai.android.materialprogressbar.util;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.os.Build;

public class AnimatorHelper {

    public static ObjectAnimator createPathAnimator(Object target, String propertyXName,
                                                    String propertyYName, Path path) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? LollipopPathAnimator.createPathAnimator(target, propertyXName, propertyYName, path)
                : PreLollipopPathAnimator.createPathAnimator(target, propertyXName, propertyYName, path);
    }
}
