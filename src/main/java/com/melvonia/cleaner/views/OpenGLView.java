package com.melvonia.cleaner.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * App manager's loading background: a dark backdrop with a soft circle in its middle (a plain
 * picture in place of a rendered scene).
 */
public class OpenGLView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OpenGLView(Context context) {
        super(context);
    }

    public OpenGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(30, 40, 60));
        paint.setColor(Color.argb(100, 80, 160, 255));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 4f, paint);
    }
}
