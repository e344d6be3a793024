package com.melvonia.cleaner.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The dashboard's battery ring; its progress arc takes the shared red/green/blue colour.
 */
public class RoundInfoViewBattery extends RoundInfoView {

    public static int red = 255, green = 255, blue = 255;

    public RoundInfoViewBattery(Context context) {
        super(context);
    }

    public RoundInfoViewBattery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int progressColor() {
        return Color.rgb(red, green, blue);
    }
}
