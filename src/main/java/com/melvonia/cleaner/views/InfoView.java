/*
 * Draws a pie chart: a grey disc with a filled sector that starts at twelve o'clock and grows
 * clockwise by the last angle that was set. initialize has to be called to give both paints their
 * colours, and until then they keep the Paint default. setRamFullPercentageToDegrees turns a
 * percentage into degrees and asks for a redraw.
 */
package com.melvonia.cleaner.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melvonia.cleaner.R;

/**
 * Memory panel circle: a grey disc with a green sector for the free-RAM share.
 */
public class InfoView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint freePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float degrees = 0;

    public InfoView(Context context) {
        super(context);
    }

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize() {
        backPaint.setColor(Color.LTGRAY);
        freePaint.setColor(getResources().getColor(R.color.sebi_green));
    }

    /** 25 (percent free) gives a 90 degree sector. */
    public void setRamFullPercentageToDegrees(int percentage) {
        degrees = percentage * 360f / 100f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller side is used so the disc stays round; it sits in the top-left corner of a
        // view that is not square.
        float size = Math.min(getWidth(), getHeight());
        rect.set(0, 0, size, size);
        canvas.drawOval(rect, backPaint);
        // A start of -90 degrees is twelve o'clock. With useCenter true the sector is drawn as a
        // wedge joined to the centre rather than as a bare arc.
        canvas.drawArc(rect, -90, degrees, true, freePaint);
    }
}
