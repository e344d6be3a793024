/*
 * Approximates path motion on older platforms by sampling 500 points along the path and animating
 * each property through its list of values.
 */
package com.melvonia.cleaner.booster.me.zhanghai.android.materialprogressbar.util;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PathMeasure;

class PreLollipopPathAnimator {

    public static ObjectAnimator createPathAnimator(Object target, String propertyXName,
                                                    String propertyYName, Path path) {
        float[] xValues = new float[500];
        float[] yValues = new float[500];
        samplePath(path, xValues, yValues);
        return ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(propertyXName, xValues),
                PropertyValuesHolder.ofFloat(propertyYName, yValues));
    }

    private static void samplePath(Path path, float[] xValues, float[] yValues) {
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float pathLength = pathMeasure.getLength();
        float[] position = new float[2];
        for (int i = 0; i < xValues.length; ++i) {
            // Samples are spaced evenly by length: i=0 is the start and i=499 is the full length.
            // With forceClosed false, PathMeasure measures only the path's first contour.
            float distance = i * pathLength / (xValues.length - 1);
            pathMeasure.getPosTan(distance, position, null);
            xValues[i] = position[0];
            yValues[i] = position[1];
        }
    }
}
