/*
 * Draws a horizontal linear progress bar: a faded full-width track and a solid bar whose length
 * follows the drawable level out of 10000. Shapes are drawn in a fixed box 360 units wide that
 * drawContent scales onto the real bounds.
 */
package com.melvonia.cleaner.booster.me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.melvonia.cleaner.booster.me.zhanghai.android.materialprogressbar.util.ResourceUtils;

class RectProgressDrawable extends BaseProgressDrawable {

    private static final RectF THIN_BOUNDS = new RectF(-180, -1, 180, 1);
    private static final RectF THICK_BOUNDS = new RectF(-180, -5, 180, 5);
    private int thickHeight;
    private boolean showTrack = true;
    private float trackAlpha;
    private int thinHeight;

    public RectProgressDrawable(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Intrinsic heights in pixels; at density 2 these round to 6 and 32.
        thinHeight = Math.round(3.2f * density);
        thickHeight = Math.round(16f * density);
        trackAlpha = ResourceUtils.getThemeFloat(android.R.attr.disabledAlpha, context);
    }

    @Override
    protected void initPaint(Paint paint) {
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void drawContent(Canvas canvas, int width, int height, Paint paint) {
        if (useLargeSize) {
            // Scales the chosen box onto the bounds, then moves its centre to the middle; in the
            // thick box the thin track therefore fills the middle fifth of the height.
            canvas.scale(width / THICK_BOUNDS.width(), height / THICK_BOUNDS.height());
            canvas.translate(THICK_BOUNDS.width() / 2, THICK_BOUNDS.height() / 2);
        } else {
            canvas.scale(width / THIN_BOUNDS.width(), height / THIN_BOUNDS.height());
            canvas.translate(THIN_BOUNDS.width() / 2, THIN_BOUNDS.height() / 2);
        }
        if (showTrack) {
            // The track uses the theme's disabled alpha as a fraction of the current alpha, e.g.
            // 0.5 of 255 rounds to 128; full alpha is restored before the bar is drawn.
            paint.setAlpha(Math.round(alpha * trackAlpha));
            drawTrack(canvas, paint);
            paint.setAlpha(alpha);
        }
        drawDeterminate(canvas, paint);
    }

    private static void drawTrack(Canvas canvas, Paint paint) {
        canvas.drawRect(THIN_BOUNDS, paint);
    }

    private void drawDeterminate(Canvas canvas, Paint paint) {
        int level = getLevel();
        // Level 0 draws no bar. Otherwise x is scaled about the left edge, so level 5000 gives
        // scale 0.5 and fills the left half.
        if (level == 0) {
            return;
        }
        int saveCount = canvas.save();
        float scale = level / 10000f;
        canvas.scale(scale, 1f, THIN_BOUNDS.left, 0.0f);
        canvas.drawRect(THIN_BOUNDS, paint);
        canvas.restoreToCount(saveCount);
    }

    public void setShowTrack(boolean showTrack) {
        if (this.showTrack != showTrack) {
            this.showTrack = showTrack;
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return useLargeSize ? thickHeight : thinHeight;
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

}
