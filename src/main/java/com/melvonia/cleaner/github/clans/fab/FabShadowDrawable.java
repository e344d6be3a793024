/*
 * Paints only the shadow of a circular button. It draws a filled circle with a shadow layer, then
 * erases the same circle with a clearing transfer mode, which leaves just the shadow ring around
 * it. The paint colour, shadow settings and radius are read from the button once, in the
 * constructor, so later changes to the button are not picked up. Calls to set alpha or a colour
 * filter are ignored.
 */
package com.melvonia.cleaner.github.clans.fab;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

class FabShadowDrawable extends Drawable {

    private float radius;
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final FloatingActionButton button;

    FabShadowDrawable(FloatingActionButton button) {
        this.button = button;
        setupPaints();
    }

    private void setupPaints() {
        // software rendering so the shadow layer is drawn
        button.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(button.fillColor);

        // clears the circle area drawn over the shadow
        clearPaint.setXfermode(FloatingActionButton.CLEAR_XFERMODE);

        // shadow under the button
        if (!button.isInEditMode()) {
            fillPaint.setShadowLayer(
                    button.shadowRadius, button.shadowXOffset,
                    button.shadowYOffset, button.shadowColor);
        }

        // The radius is half the circle size, grown by progressWidth when the progress bar and its
        // background are both on, so the shadow sits outside the ring.
        radius = button.getCircleSize() / 2;
        if (button.progressBarEnabled && button.showProgressBackground)
            radius += button.progressWidth;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(
                button.calculateCenterX(),
                button.calculateCenterY(), radius, fillPaint);

        // clears the circle area drawn over the shadow
        canvas.drawCircle(
                button.calculateCenterX(),
                button.calculateCenterY(), radius, clearPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
