/*
 * Draws a ring-shaped percentage indicator, animates it toward a new value and can make itself
 * square. configure must be called first: it sets up the arc rectangles, the paints and an
 * offscreen bitmap with its canvas, and onDraw does nothing before that. updatePercentage stores
 * the target, reads the current value from the TextView's text and has scheduleUpdate post a
 * RoundInfoView4UpdateTask 100 ms later with the view, both values and both views. adjustLayout
 * recolours the paints and widens this view and its RelativeLayout parent to the view's height.
 * onDraw draws a track arc and a progress arc from the static highlightSweep, then clears the
 * middle to leave a ring.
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
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.AppStoreUtils;

//class for showing percentage as circular view
public class RoundInfoView4 extends View {

    private StringBuilder textBuilder;
    /**
     * Offscreen canvas created by configure; it remains null before that, which onDraw checks.
     */
    private Canvas canvas;

    private Context context;
    private DisplayMetrics metrics;
    private Bitmap bitmap;

    /**
     * Track arc start and sweep in degrees; configure replaces these defaults before any drawing
     * uses them.
     */
    private int startAngle = 0;
    int sweepAngle = 360;
    /**
     * Bitmap side in pixels after configure's fallback handling.
     */
    private float size = 0;
    /**
     * highestPercentageEver is only changed by its setter in this class and chooses the maximum
     * applyProgress sends on.
     */
    private int givenPercentage = 0, highestPercentageEver = 0;

    /**
     * Start as 2,2,2,2 placeholders; configure sets innerRect one inset larger than outerRect.
     */
    private RectF innerRect = new RectF(2,2,2,2);
    private RectF outerRect = new RectF(2,2,2,2);

    private Paint clearPaint = new Paint();
    private Paint trackPaint = new Paint();
    private Paint auxPaint = new Paint();
    private Paint outlinePaint = new Paint();

    private boolean faulty = false;
    private boolean running = false;

    /**
     * Static, so one highlightSweep and one set of counters serve every RoundInfoView4, and
     * inflating a new one resets them for all.
     */
    static int counter = 0,maxPercentage = 100,highlightSweep=0;
    static double ratio = 0;
    int position = 0;


    public RoundInfoView4(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * XML inflation path; it rebuilds paints and rectangles and resets state, including the shared
     * statics, which the plain constructor leaves untouched.
     */
    public RoundInfoView4(Context context, AttributeSet attrs) {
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

    //schedule animation update
    final void scheduleUpdate(TextView text, int currentValue, int destValue,int shiftTime, View whiteBack) {
        if (!running) {
            running = true;
            RoundInfoView4UpdateTask runnable = new RoundInfoView4UpdateTask(this,  currentValue, text, whiteBack,destValue);
            // new Handler() uses the calling thread's Looper, so the caller needs a Looper thread;
            // the task runs there after shiftTime ms.
            Handler handler = new Handler();
            handler.postDelayed(runnable, shiftTime);
            running = false;
        }
    }

    //reads current percentage from the text view and schedules update
    private void updateFromText(TextView textView, int targetPercentage, View backView) {
        int currentPercentage = 0;
        CharSequence text = textView.getText();
        // Turns the CharSequence into a String for the length-based parsing below.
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

        // The animation step is posted 100 ms ahead instead of run inline.
        scheduleUpdate(textView,currentPercentage,targetPercentage,100, backView);
    }

    //makes necessary initiations to paint and set color to them and setup PorterDuffXfermode etc
    public void configure(int destSize, int rotAngle, int sweAngle, double scaledRatio){
        startAngle = rotAngle;
        sweepAngle = sweAngle;

        float innerlyInset = AppStoreUtils.dpToPx(context,12),outlyInset = AppStoreUtils.dpToPx(context,13);

        // For example, with insets of 12 and 13 px and destSize 200, outerRect is 12 to 188 and
        // innerRect 13 to 187.
        outerRect.set(innerlyInset,innerlyInset,destSize-innerlyInset,destSize-innerlyInset);
        innerRect.set(outlyInset,outlyInset,destSize-outlyInset,destSize-outlyInset);

        // Replacing outlinePaint here drops any colour adjustLayout applied before, so call
        // configure first.
        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(AppStoreUtils.dpToPx(context,7));
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.WHITE);

        trackPaint.setAntiAlias(true);
        trackPaint.setColor(context.getResources().getColor(R.color.white_tt));
        trackPaint.setStrokeWidth(AppStoreUtils.dpToPx(context,2));
        trackPaint.setStyle(Paint.Style.STROKE);

        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(0);
        clearPaint.setAlpha(255);
        // CLEAR makes every pixel this paint covers transparent in the bitmap, independent of the
        // colour and alpha above.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // A size of zero or less would make Bitmap.createBitmap throw, so 200 is used; the
        // rectangles above were already set from the original destSize.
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

        // Holds once highestPercentageEver reaches 90: 90 gives setProgress(progress, 100), 75
        // gives setProgress(progress, 75); whiteBack must be a ColoredBackgroundView or the cast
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
        updateFromText(text, newPercentage,whiteBack);
        // Requests a redraw now with the current shared highlightSweep; the posted task continues
        // the animation.
        invalidate();
    }

    //sets paint colors and makes this view and its parent as wide as this view is tall, so that view is a perfect circle
    public void adjustLayout(TextView textProgress){
        // Overrides the colours configure set; calling configure afterwards would restore white
        // and white_tt.
        outlinePaint.setColor(getResources().getColor(R.color.sebi_green));
        trackPaint.setColor(Color.GRAY);

        // Before layout getHeight returns 0, so both widths would become 0; with a height of 250
        // px, both this view and its parent become 250 px wide.
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = this.getHeight();
        this.setLayoutParams(layoutParams);
        // Throws ClassCastException if the parent is not a RelativeLayout.
        RelativeLayout rl = (RelativeLayout) this.getParent();
        ViewGroup.LayoutParams layParcells = rl.getLayoutParams();
        layParcells.width = this.getHeight();
        rl.setLayoutParams(layParcells);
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
            // Clears the previous frame, otherwise earlier arcs would remain in the bitmap.
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            this.canvas.drawArc(outerRect, startAngle, sweepAngle, true, trackPaint); //draw base / track circle
            this.canvas.drawArc(outerRect, startAngle, highlightSweep, true, outlinePaint); //draw progress arc
            // Keeps only the outer band of both arcs, erasing the wedge radii that useCenter draws
            // to the centre.
            this.canvas.drawArc(innerRect, 0, 360, true, clearPaint); //removes inner part of the arcs drawn just above allowing them to look like a ring

            // Draws the finished ring bitmap onto the view's canvas at its top-left corner.
            canvas.drawBitmap(bitmap, 0,0, outlinePaint);
        }
        super.onDraw(canvas);
    }

}
