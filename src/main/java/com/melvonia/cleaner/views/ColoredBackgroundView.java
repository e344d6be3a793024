package com.melvonia.cleaner.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dashboard background whose colour follows the free-RAM ring: red when the progress is low
 * against its maximum, through yellow, to green when it reaches the maximum.
 */
public class ColoredBackgroundView extends View {

    private int color = Color.rgb(76, 175, 80);

    public ColoredBackgroundView(Context context) {
        super(context);
    }

    public ColoredBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress, int max) {
        float share = max <= 0 ? 1f : Math.max(0f, Math.min(1f, progress / (float) max));
        float[] hsv = {120f * share, 0.7f, 0.75f};
        color = Color.HSVToColor(hsv);
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(color);
        super.onDraw(canvas);
    }
}
