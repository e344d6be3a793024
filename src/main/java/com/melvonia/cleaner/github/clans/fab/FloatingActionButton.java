/*
 * Builds a round button by layering a shadow drawable under a state list of two circle drawables,
 * passing this view to both. Its sizes come from display density in the constructor. onMeasure
 * reports a fixed size made of the circle plus the shadow margin, plus the progress margin when
 * that is enabled.
 */
package com.melvonia.cleaner.github.clans.fab;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Round action button with a drop shadow: FabShadowDrawable paints the shadow ring and
 * FabCircleDrawable the filled circle inside it (darker while pressed).
 */
public class FloatingActionButton extends ImageButton {

    static final Xfermode CLEAR_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    /**
     * ARGB colours for the normal fill, the pressed fill and the shadow.
     */
    int fillColor = 0xFF4CAF50;
    int pressedColor = 0xFF388E3C;
    int shadowColor = 0x66000000;
    int shadowRadius;
    int shadowXOffset = 0;
    int shadowYOffset;
    boolean progressBarEnabled = false;
    boolean showProgressBackground = false;
    int progressWidth;
    private final int circleSize;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // For example, 56dp at density 2 gives a 112 px circle.
        circleSize = Math.round(56 * density);
        shadowRadius = Math.round(4 * density);
        shadowYOffset = Math.round(1 * density);
        progressWidth = Math.round(6 * density);
        // updateBackground is private and is only called here, so a colour changed later does not
        // reach the background.
        updateBackground();
    }

    private void updateBackground() {
        StateListDrawable fill = new StateListDrawable();
        // StateListDrawable uses the first state that matches. The empty state set matches any
        // state, so the pressed entry must come before it.
        fill.addState(new int[]{android.R.attr.state_pressed}, circle(pressedColor));
        fill.addState(new int[0], circle(fillColor));
        // The shadow layer is first, so it is drawn under the fill.
        setBackground(new LayerDrawable(new Drawable[]{new FabShadowDrawable(this), fill}));
    }

    private Drawable circle(int color) {
        FabCircleDrawable d = new FabCircleDrawable(this, new OvalShape());
        d.getPaint().setColor(color);
        return d;
    }

    public boolean hasShadow() {
        // In the layout editor preview, the shadow margin is left out.
        return !isInEditMode();
    }

    int getCircleSize() {
        return circleSize;
    }

    int calculateMeasuredWidth() {
        // At density 2, the circle is 112, the radius is 8 and the x offset is 0, which gives 112
        // + 16 = 128. With the progress bar it adds 2 * 12, for 152.
        int width = circleSize + (hasShadow() ? 2 * (shadowRadius + Math.abs(shadowXOffset)) : 0);
        return progressBarEnabled ? width + 2 * progressWidth : width;
    }

    int calculateMeasuredHeight() {
        // At density 2, the y offset is 2, so the height is 112 + 2 * (8 + 2) = 132. This makes
        // the view taller than it is wide when offsets differ.
        int height = circleSize + (hasShadow() ? 2 * (shadowRadius + Math.abs(shadowYOffset)) : 0);
        return progressBarEnabled ? height + 2 * progressWidth : height;
    }

    float calculateCenterX() {
        // The centre comes from the measured size, so it already includes the shadow and progress
        // margins.
        return getMeasuredWidth() / 2f;
    }

    float calculateCenterY() {
        return getMeasuredHeight() / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, so layout_width and layout_height do not change
        // the size.
        setMeasuredDimension(calculateMeasuredWidth(), calculateMeasuredHeight());
    }
}
