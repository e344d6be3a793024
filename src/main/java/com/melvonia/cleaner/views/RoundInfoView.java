/*
 * Draws a ring as two arcs on the same bounds: a thin track over the configured sweep, and a
 * thicker arc covering the share of that sweep given by the shown percentage. updatePercentage
 * stores the target and the views to update, then one StepRunnable on a main-thread Handler moves
 * shown one point per step toward the target. Each step updates the label and the
 * ColoredBackgroundView before the redraw. configure must run before drawing so the bounds and
 * paints are set, and subclasses change the arc colour through progressColor.
 */
package com.melvonia.cleaner.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.AppStoreUtils;
import com.melvonia.cleaner.utils.StorageUtils;

/**
 * The dashboard's RAM ring: like RoundInfoView1, but its progress is kept per instance, and on
 * each animation step it colours the given background view and reports that colour to the
 * InterfaceRIF listener.
 */
public class RoundInfoView extends View {

    /** Receives the background colour after each animation step. */
    public interface InterfaceRIF {
        void onColorChanged(int color);
    }

    private final RectF rect = new RectF();
    final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startAngle = 0;
    private int sweepAngle = 360;
    private int shown = 0;
    private int target = 0;
    /**
     * Passed to the background view as its maximum, except that 90 or more is raised to 100.
     */
    private int highestPercentageEver = 0;
    private TextView text;
    private View whiteBack;
    private InterfaceRIF listener;
    /**
     * While a chain of steps is running, a new call only changes target and the views. The running
     * chain picks up the new target, so two chains never run at once.
     */
    private boolean stepping = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RoundInfoView(Context context) {
        super(context);
    }

    public RoundInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterfaceRIF(InterfaceRIF listener) {
        this.listener = listener;
    }

    public void setHighestPercentageEver(int highestPercentageEver) {
        this.highestPercentageEver = highestPercentageEver;
    }

    /** Sets the ring's size in px and its arc; the ratio is not used for drawing. */
    public void configure(int destSize, int rotAngle, int sweAngle, double scaledRatio) {
        startAngle = rotAngle;
        sweepAngle = sweAngle;
        // The 12 dp inset keeps the strokes inside a destSize square, since each stroke is centred
        // on the oval's edge.
        float inset = AppStoreUtils.dpToPx(getContext(), 12);
        rect.set(inset, inset, destSize - inset, destSize - inset);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(AppStoreUtils.dpToPx(getContext(), 2));
        trackPaint.setColor(getResources().getColor(R.color.white_tt));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(AppStoreUtils.dpToPx(getContext(), 7));
        // progressColor is read only here. After a subclass's colour inputs change, configure has
        // to run again before the arc shows the new colour.
        progressPaint.setColor(progressColor());
        invalidate();
    }

    int progressColor() {
        return Color.WHITE;
    }

    /** Animates one point per step from the shown value to newPercentage. */
    public void updatePercentage(int newPercentage, TextView text, View whiteBack, int pos) {
        this.target = newPercentage;
        this.text = text;
        this.whiteBack = whiteBack;
        if (!stepping) {
            stepping = true;
            // The first step comes 100 ms after the call and each later step 10 ms after the one
            // before it.
            handler.postDelayed(new StepRunnable(), 100);
        }
    }

    private final class StepRunnable implements Runnable {
        public void run() {
            // signum moves shown by -1, 0 or +1. Example: shown 40 and target 43 give 41, 42 and
            // 43 over three steps, and then the chain stops.
            shown += Integer.signum(target - shown);
            text.setText(shown + "%");
            if (whiteBack != null) {
                // The cast means whiteBack, when not null, must be a ColoredBackgroundView.
                ColoredBackgroundView back = (ColoredBackgroundView) whiteBack;
                // Example: with highestPercentageEver at 95 the maximum passed is 100, and at 70
                // it stays 70.
                back.setProgress(shown, highestPercentageEver >= 90 ? 100 : highestPercentageEver);
                if (listener != null) {
                    listener.onColorChanged(back.getColor());
                }
            }
            invalidate();
            // If target was already equal to shown, this single step redraws and ends the chain.
            if (shown != target) {
                handler.postDelayed(this, 10);
            } else {
                stepping = false;
            }
        }
    }

    /**
     * Formats the two byte counts into the given labels without touching the ring.
     */
    public void setLabels(TextView used, TextView free, long totalSpace, long availableSpace) {
        used.setText(StorageUtils.formatBytes(totalSpace));
        free.setText(StorageUtils.formatBytes(availableSpace));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(rect, startAngle, sweepAngle, false, trackPaint);
        // Example: a sweep of 270 degrees with shown at 50 gives a progress arc of 135 degrees.
        canvas.drawArc(rect, startAngle, sweepAngle * shown / 100f, false, progressPaint);
    }
}
