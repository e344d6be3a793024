/*
 * Draws a ring-shaped percentage indicator and animates it toward a new value. A caller first runs
 * configure, which sizes the arc rectangles, sets up the paints and creates the offscreen bitmap
 * with its canvas; until then onDraw draws nothing. updatePercentage records the target, reads the
 * starting value from the TextView's current text, and through scheduleUpdate posts a
 * RoundInfoView2UpdateTask 100 ms later carrying the view, both values, the TextView and the
 * background view. onDraw paints a track arc and a progress arc whose sweep is the static
 * highlightSweep, then clears the middle to leave a ring, while applyProgress forwards progress to
 * a ColoredBackgroundView.
 */
package com.melvonia.cleaner.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.AppStoreUtils;

//Showing percentage as circular progress view
public class RoundInfoView2 extends View {

    private StringBuilder textBuilder;
    /**
     * Offscreen canvas bound to bitmap by configure; it is null until then, and onDraw checks it
     * to skip drawing.
     */
    private Canvas canvas;
    private Context context;
    private DisplayMetrics metrics;
    private Bitmap bitmap;
    private int startAngle = 0;
    int sweepAngle = 360;
    /**
     * Side of the bitmap in pixels, written by configure after any fallback to 200.
     */
    private float size = 0;
    /**
     * highestPercentageEver changes here only through its setter and decides the second value
     * applyProgress passes on.
     */
    private int givenPercentage = 0, highestPercentageEver = 0;
    private RectF innerRect = new RectF(2,2,2,2);
    private RectF outerRect = new RectF(2,2,2,2);
    private Paint clearPaint = new Paint();
    private Paint trackPaint = new Paint();
    private Paint auxPaint = new Paint();
    private Paint outlinePaint = new Paint();
    /**
     * Set to true by configure when it receives a size of zero or less.
     */
    private boolean faulty = false;
    private boolean running = false;
    /**
     * Static, so these values are shared by every RoundInfoView2; highlightSweep is the progress
     * sweep onDraw uses, and each inflation through the attribute constructor resets it for all
     * instances.
     */
    static int counter = 0,maxPercentage = 100,highlightSweep=0;
    static double ratio = 0;
    int position = 0;


    public RoundInfoView2(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Inflation constructor; it re-creates the paints and rectangles and resets state, including
     * the shared static fields, which the one-argument constructor leaves alone.
     */
    public RoundInfoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        trackPaint = new Paint();
        auxPaint = new Paint();
        outlinePaint = new Paint();
        innerRect = new RectF(2,2,2,2);
        outerRect = new RectF(2,2,2,2);
        clearPaint = new Paint();
        counter = 0;
        highlightSweep = 0;
        startAngle = 0;
        sweepAngle = 360;
        size = 0;
        maxPercentage = 100;
        metrics = new DisplayMetrics();
        givenPercentage = 0;
        highestPercentageEver = 0;
        ratio = 0;
        running = false;
        faulty = false;
        position = 0;
    }

    //posts the next animation step after the given delay
    final void scheduleUpdate(TextView text, int currentValue, int destValue,int shiftTime, View whiteBack) {
        if (!running) {
            running = true;
            RoundInfoView2UpdateTask runnable = new RoundInfoView2UpdateTask(this,  currentValue, text, whiteBack,destValue);
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one; the task then runs on that thread after shiftTime milliseconds.
            Handler handler = new Handler();
            handler.postDelayed(runnable, shiftTime);
            running = false;
        }
    }

    //reads current percentage value from the text view and schedules update towards destination percentage
    private void updateFromText(TextView textView, int targetPercentage, View backView) {
        int currentPercentage = 0;
        CharSequence text = textView.getText();
        textBuilder = new StringBuilder(text.length());
        textBuilder.append(text);
        String resultString = textBuilder.toString();

        // A three-character text is parsed from its first two characters, for example "45%" gives
        // 45, and a two-character one from its first, "5%" gives 5. Any other length starts from 0,
        // and non-digits throw NumberFormatException.
        if (resultString.length() == 3){
            currentPercentage = Integer.parseInt(resultString.substring(0, 2));
        }else if (resultString.length() == 2){
            currentPercentage = Integer.parseInt(resultString.substring(0, 1));
        }

        // The first step is always posted with a 100 ms delay rather than run right away.
        scheduleUpdate(textView,currentPercentage,targetPercentage,100, backView);
    }


    //avoid computation related this class inside onDraw method instead perform them here
    public void configure(int destSize, int rotAngle, int sweAngle, double scaledRatio){
        startAngle = rotAngle;
        sweepAngle = sweAngle;

        // If these calls return 12 and 13 pixels and destSize is 200, outerRect spans 12 to 188
        // and innerRect 13 to 187.
        float innerlyInset = AppStoreUtils.dpToPx(context,12),outlyInset = AppStoreUtils.dpToPx(context,13);

        outerRect.set(innerlyInset,innerlyInset,destSize-innerlyInset,destSize-innerlyInset);
        innerRect.set(outlyInset,outlyInset,destSize-outlyInset,destSize-outlyInset);

        // outlinePaint is replaced on each call, so a colour set on the old object is lost;
        // trackPaint and clearPaint are reused.
        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(AppStoreUtils.dpToPx(context,7));
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.WHITE);

        trackPaint.setAntiAlias(true);
        trackPaint.setColor(context.getResources().getColor(R.color.white_grey_light));
        trackPaint.setStrokeWidth(AppStoreUtils.dpToPx(context,2));
        trackPaint.setStyle(Paint.Style.STROKE);

        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(0);
        clearPaint.setAlpha(255);
        // With CLEAR, whatever this paint covers becomes fully transparent in the bitmap, whatever
        // colour and alpha were set above.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Bitmap.createBitmap throws for a size of zero or less, hence the 200 fallback; the
        // rectangles above still use the original destSize.
        if (destSize <= 0) {
            faulty = true;
            destSize = 200;
        }

        this.bitmap = Bitmap.createBitmap(destSize, destSize, Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);

        size = destSize;
    }

    //passes progress to the background view, with 100 once the highest percentage reaches 90
    public void applyProgress(int progress, View whiteBack){

        // True once highestPercentageEver is 90 or more: 95 gives setProgress(progress, 100), 40
        // gives setProgress(progress, 40); whiteBack must be a ColoredBackgroundView or the cast
        // throws.
        if(90 - highestPercentageEver <= 0){
            ((ColoredBackgroundView) whiteBack).setProgress(progress,100);
        }else {
            ((ColoredBackgroundView) whiteBack).setProgress(progress,highestPercentageEver);
        }
    }

    public void updatePercentage(int newPercentage, TextView text, View whiteBack, int pos){
        position = pos;
        givenPercentage = newPercentage;
        // Redraws immediately with the current shared highlightSweep; the posted task carries the
        // animation on.
        updateFromText(text, newPercentage,whiteBack);
        invalidate();
    }

    public int getGivenPercentage() {
        return givenPercentage;
    }

    public int getHighestPercentageEver() {
        return highestPercentageEver;
    }

    public void setGivenPercentage(int givenPercentage) {
        this.givenPercentage = givenPercentage;
    }

    public void setHighestPercentageEver(int highestPercentageEver) {
        this.highestPercentageEver = highestPercentageEver;
    }

    public void setFaulty(boolean faulty) {
        this.faulty = faulty;
    }

    public View getInstance() {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas){
        if(this.canvas != null){
            // Wipes the previous frame from the bitmap, otherwise arcs from earlier sweeps would
            // stay visible.
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            this.canvas.drawArc(outerRect, startAngle, sweepAngle, true, trackPaint); //draw base / track circle
            this.canvas.drawArc(outerRect, startAngle, highlightSweep, true, outlinePaint); //draw progress arc
            // Because innerRect sits further in, only the outer band of both arcs survives, and
            // the wedge radii drawn toward the centre by useCenter are erased.
            this.canvas.drawArc(innerRect, 0, 360, true, clearPaint); //removes inner part of the arcs drawn just above allowing them to look like a ring

            // The finished ring is composited onto the view's canvas at its top-left corner.
            canvas.drawBitmap(bitmap, 0,0, outlinePaint);
        }
        super.onDraw(canvas);
    }

}
