/*
 * Reads one attribute from the context's current theme, recycling the typed array once the value
 * has been read.
 */
package com.melvonia.cleaner.booster.me.zhanghai.android.materialprogressbar.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * A helper class to read values of theme attributes.
 */
public class ResourceUtils {

    /**
     * An attribute missing from the theme yields transparent here and 0.0 in getThemeFloat.
     */
    public static int getThemeColor(int resId, Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{resId});
        try {
            return array.getColor(0, Color.TRANSPARENT);
        } finally {
            array.recycle();
        }
    }

    public static float getThemeFloat(int resId, Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{resId});
        try {
            return array.getFloat(0, 0.0f);
        } finally {
            array.recycle();
        }
    }
}
