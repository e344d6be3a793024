/*
 * Base drawable for progress indicators that owns the paint, alpha, color filter, tint and
 * mirroring state, and leaves shape drawing to subclasses through initPaint and drawContent. On
 * each draw it applies the current alpha and filter to one lazily built paint, moves the canvas
 * origin to the corner of the bounds, and mirrors horizontally for right-to-left layouts.
 * Subclasses then get a canvas with width and height in pixels. Tint is kept as a ready filter
 * that is rebuilt whenever the tint list or mode changes.
 */
package com.melvonia.cleaner.booster.me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.booster.me.zhanghai.android.materialprogressbar.util.ResourceUtils;

abstract class BaseProgressDrawable extends Drawable{

    /**
     * Read by subclasses to pick their size variant; nothing in this class changes it.
     */
    protected boolean useLargeSize = true;
    protected int alpha = 255;
    protected ColorStateList tintList;
    protected PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    protected PorterDuffColorFilter tintFilter;
    protected ColorFilter colorFilter;
    protected boolean autoMirrored;
    private Paint paint;

    /**
     * Starts auto-mirrored and tinted with the theme's activated control color, so the black paint
     * is recolored through the default source-in mode.
     */
    public BaseProgressDrawable(Context context) {
        setAutoMirrored(true);
        setTint(ResourceUtils.getThemeColor(R.attr.colorControlActivated, context));
    }

    protected abstract void initPaint(Paint paint);

    protected abstract void drawContent(Canvas canvas, int width, int height, Paint paint);

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // An empty bounds rectangle draws nothing, so the subclass is never asked to scale by a
        // zero size.
        if (bounds.width() == 0 || bounds.height() == 0) {
            return;
        }
        // The paint is built once, on first draw; it starts black and opaque so the tint filter
        // alone sets the visible color, then the subclass adds its style.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            initPaint(paint);
        }
        paint.setAlpha(alpha);
        // A color filter set from outside wins over the tint; setting it back to null brings the
        // tint back.
        ColorFilter appliedFilter = colorFilter != null ? colorFilter : tintFilter;
        paint.setColorFilter(appliedFilter);
        int saveCount = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        // Mirroring shifts the origin right by the width and flips x, so a subclass drawing at x=0
        // lands at the right edge.
        if (isRtl()) {
            canvas.translate(bounds.width(), 0);
            canvas.scale(-1, 1);
        }
        drawContent(canvas, bounds.width(), bounds.height(), paint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public void setTintList(ColorStateList tintList) {
        this.tintList = tintList;
        tintFilter = createTintFilter(tintList, tintMode);
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        tintFilter = createTintFilter(tintList, tintMode);
        invalidateSelf();
    }

    private PorterDuffColorFilter createTintFilter(ColorStateList tint, PorterDuff.Mode tintMode) {
        // Without both a tint list and a mode there is no tint filter. The color is resolved for
        // the drawable's state at the time of the call, falling back to transparent.
        if (tint == null || tintMode == null) {
            return null;
        }
        int color = tint.getColorForState(getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }

    @Override
    public void setTint(int tintColor) {
        setTintList(ColorStateList.valueOf(tintColor));
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        if (this.autoMirrored != mirrored) {
            this.autoMirrored = mirrored;
            invalidateSelf();
        }
    }

    @Override
    public boolean isAutoMirrored() {
        return autoMirrored;
    }

    private boolean isRtl() {
        return autoMirrored && DrawableCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
