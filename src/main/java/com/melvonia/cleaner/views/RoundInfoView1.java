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
import com.melvonia.cleaner.utils.StorageUtils;

//this class is responsible for showing circle view where percentage used is displayed in center of circle
public class RoundInfoView1 extends View {

    private StringBuilder textBuilder;
    private Canvas canvas;

    private Context context;
    private DisplayMetrics metrics;
    private Bitmap bitmap;

    private int startAngle = 0;
    int sweepAngle = 360;
    private float size = 0;
    private int givenPercentage = 0, highestPercentageEver = 0;

    private RectF innerRect = new RectF(2,2,2,2);
    private RectF outerRect = new RectF(2,2,2,2);

    private Paint clearPaint = new Paint();
    private Paint trackPaint = new Paint();
    private Paint auxPaint = new Paint();
    private Paint outlinePaint = new Paint();

    private boolean faulty = false;
    private boolean running = false;

    /**
     * These are static, so every RoundInfoView1 shares one highlightSweep. onDraw reads it as the
     * progress arc's sweep in degrees, so all instances of this class draw the same progress.
     */
    static int counter = 0,maxPercentage = 100,highlightSweep=0;
    static double ratio = 0;
    int position = 0;


    public RoundInfoView1(Context context) {
        super(context);
        this.context = context;
    }

    public RoundInfoView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        trackPaint = new Paint();
        auxPaint = new Paint();
        outlinePaint = new Paint();
        innerRect = new RectF(2,2,2,2);
        outerRect = new RectF(2,2,2,2);
        clearPaint = new Paint();
        // Only this constructor resets the shared static fields. Inflating another instance from
        // XML sets highlightSweep back to 0 for every RoundInfoView1.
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
        // running is cleared again right after posting, so each call posts its own task. The task
        // runs later and nothing here waits for it.
        if (!running) {
            running = true;
            RoundInfoView1UpdateTask runnable = new RoundInfoView1UpdateTask(this,  currentValue, text, whiteBack,destValue);
            // A Handler built without arguments uses the calling thread's Looper, so this must run
            // on a thread that has one, normally the UI thread. Otherwise the constructor throws.
            Handler handler = new Handler();
            handler.postDelayed(runnable, shiftTime);
            running = false;
        }
    }

    //method used for getting value in each frame from value in text view
    private void updateFromText(TextView textView, int targetPercentage, View backView) {
        int currentPercentage = 0;
        CharSequence text = textView.getText();
        textBuilder = new StringBuilder(text.length());
        textBuilder.append(text);
        String resultString = textBuilder.toString();

        // A three-character text is parsed from its first two characters, for example "45%" gives
        // 45, and a two-character one from its first, "5%" gives 5. Any other length starts the
        // animation from 0. Non-digits in those characters throw NumberFormatException.
        if (resultString.length() == 3){
            currentPercentage = Integer.parseInt(resultString.substring(0, 2));
        }else if (resultString.length() == 2){
            currentPercentage = Integer.parseInt(resultString.substring(0, 1));
        }

        // The first animation step waits a fixed 100 ms.
        scheduleUpdate(textView,currentPercentage,targetPercentage,100, backView);
    }

    //preparing paints and bitmaps to draw inside canvas
    public void configure(int destSize, int rotAngle, int sweAngle, double scaledRatio){
        startAngle = rotAngle;
        sweepAngle = sweAngle;

        // Example at density 2 with destSize 200: outerRect spans 24..176 px (radius 76) and
        // innerRect spans 26..174 px (radius 74).
        float innerlyInset = AppStoreUtils.dpToPx(context,12),outlyInset = AppStoreUtils.dpToPx(context,13);

        outerRect.set(innerlyInset,innerlyInset,destSize-innerlyInset,destSize-innerlyInset);
        innerRect.set(outlyInset,outlyInset,destSize-outlyInset,destSize-outlyInset);

        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        // The 7 dp stroke is centred on the outer radius, so in the example above it covers 69..83
        // px. The clear circle then removes everything inside 74 px, leaving a ring about 9 px
        // wide.
        outlinePaint.setStrokeWidth(AppStoreUtils.dpToPx(context,7));
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.WHITE);

        trackPaint.setAntiAlias(true);
        trackPaint.setColor(context.getResources().getColor(R.color.white_tt));
        trackPaint.setStrokeWidth(AppStoreUtils.dpToPx(context,2));
        trackPaint.setStyle(Paint.Style.STROKE);

        // CLEAR erases destination pixels whatever the colour. This fill punches out the ring's
        // hole, including the radii that useCenter draws.
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(0);
        clearPaint.setAlpha(255);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Bitmap.createBitmap throws for a width or height of zero or less, hence the 200 px
        // fallback. The rectangles above were already set from the size as passed.
        if (destSize <= 0) {
            faulty = true;
            destSize = 200;
        }

        // The arcs are drawn into this offscreen bitmap so CLEAR erases only the arcs, not
        // whatever lies beneath the view.
        this.bitmap = Bitmap.createBitmap(destSize, destSize, Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);

        size = destSize;
    }

    //passes progress to the background view, with 100 once the highest percentage reaches 90
    public void applyProgress(int progress, View whiteBack){

        // whiteBack must be a ColoredBackgroundView, or the cast throws ClassCastException.
        if(90 - highestPercentageEver <= 0){
            ((ColoredBackgroundView) whiteBack).setProgress(progress,100);
        }else {
            ((ColoredBackgroundView) whiteBack).setProgress(progress,highestPercentageEver);
        }
    }

    //stores the new percentage and starts animating towards it
    public void updatePercentage(int newPercentage, TextView text, View whiteBack, int pos){
        position = pos;
        givenPercentage = newPercentage;
        updateFromText(text, newPercentage,whiteBack);
        // This redraws at once with the current shared sweep; the animation itself advances in the
        // posted task.
        invalidate();
    }

    //shows the formatted sizes in the given text views
    public void setLabels(TextView used, TextView free, long totalSpace, long availableSpace ){

        // The used label gets totalSpace formatted, and the free label gets availableSpace.
        String usedSpaceStr = StorageUtils.formatBytes(totalSpace);
        String freeSpaceStr = StorageUtils.formatBytes(availableSpace);

        used.setText(usedSpaceStr);
        free.setText(freeSpaceStr);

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

    //arcs are drawn into an offscreen bitmap which is then drawn onto the view
    @Override
    protected void onDraw(Canvas canvas){
        // Until configure has run there is no offscreen canvas, and the ring is not drawn.
        if(this.canvas != null){
            // Wiping the previous frame keeps a shrinking sweep from leaving old pixels behind.
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            this.canvas.drawArc(outerRect, startAngle, sweepAngle, true, trackPaint); //draw base / track circle
            this.canvas.drawArc(outerRect, startAngle, highlightSweep, true, outlinePaint); //draw progress arc
            this.canvas.drawArc(innerRect, 0, 360, true, clearPaint); //removes inner part of the arcs drawn just above allowing them to look like a ring

            canvas.drawBitmap(bitmap, 0,0, outlinePaint);
        }
        super.onDraw(canvas);
    }

}
