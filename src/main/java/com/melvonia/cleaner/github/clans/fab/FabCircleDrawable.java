/*
 * Draws the button's circle shape inside the view, pulled in on each side to leave room for the
 * shadow and progress ring; the insets are fixed when the drawable is built, and the bounds are
 * reset on every draw.
 */
package com.melvonia.cleaner.github.clans.fab;

import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

class FabCircleDrawable extends ShapeDrawable {

    private int insetX;
    private int insetY;
    final FloatingActionButton button;

    FabCircleDrawable(FloatingActionButton button, Shape shape) {
        super(shape);
        this.button = button;

        // Example: shadowRadius 4, shadowXOffset -2 and progressWidth 3 give insetX 9, so a
        // measured width of 100 sets the horizontal bounds to 9 and 91.
        insetX = button.hasShadow() ? button.shadowRadius + Math.abs(button.shadowXOffset) : 0;
        insetY = button.hasShadow() ? button.shadowRadius + Math.abs(button.shadowYOffset) : 0;

        if (button.progressBarEnabled) {
            insetX += button.progressWidth;
            insetY += button.progressWidth;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        setBounds(insetX, insetY,
                button.calculateMeasuredWidth() - insetX,
                button.calculateMeasuredHeight() - insetY
        );

        super.draw(canvas);
    }
}
