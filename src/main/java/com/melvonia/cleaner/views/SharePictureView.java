/*
 * Renders the share picture once, in the constructor, into a square ARGB bitmap, and when drawing
 * only scales that bitmap to the view's size. The texts and the icon come from a RankCalculator
 * built on the given CleanerStats and from those stats' totals. Every position is a fraction of
 * the square's side, so the picture keeps its layout at any size. getBitmap returns the same
 * bitmap that onDraw paints.
 */
package com.melvonia.cleaner.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.main.result.CleanResult;
import com.melvonia.cleaner.ranking.RankCalculator;
import com.melvonia.cleaner.utils.StorageUtils;

/**
 * The achievement picture to share: app name, rank icon and name, points and the cleaning totals
 * (plus the last clean's sizes when a result is given), drawn into a square bitmap of the given
 * size and shown scaled to the container width.
 */
public class SharePictureView extends View {

    private final Bitmap picture;

    public SharePictureView(Context context, int size, int parentHeight, int type, CleanerStats stats,
                            float parentWidth, CleanResult cleanResult) {
        super(context);
        picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawPicture(new Canvas(picture), size, stats, cleanResult);
        // Example: size 1080 with a parentWidth of 720 gives a 720 × 720 view; a parentWidth of 0
        // or less keeps 1080. The cast drops any fraction of the width.
        int shown = parentWidth > 0 ? (int) parentWidth : size;
        setLayoutParams(new LinearLayout.LayoutParams(shown, shown));
    }

    public Bitmap getBitmap() {
        return picture;
    }

    private void drawPicture(Canvas canvas, int size, CleanerStats stats, CleanResult cleanResult) {
        Context context = getContext();
        RankCalculator rank = new RankCalculator(context, stats);
        canvas.drawColor(context.getResources().getColor(R.color.sebi_green));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // The heading text is 1/12 of the side, so a 600 px picture gets 50 px text.
        paint.setTextSize(size / 12f);
        float x = size / 2f;
        canvas.drawText(context.getString(R.string.app_name), x, size / 8f, paint);
        Drawable icon = rank.getIconBig();
        if (icon != null) {
            // Example: for size 480 the icon bounds are 180, 80 to 300, 200, a 120 px square above
            // the rank name. The bounds use integer division.
            icon.setBounds(size * 3 / 8, size / 6, size * 5 / 8, size * 5 / 12);
            icon.draw(canvas);
        }
        canvas.drawText(rank.getRankName() + "", x, size * 31 / 60f, paint);
        paint.setTextSize(size / 18f);
        canvas.drawText(rank.getScore() + " " + context.getString(R.string.share_points), x, size * 36 / 60f, paint);
        canvas.drawText(context.getString(R.string.share_memory) + " " + StorageUtils.formatBytes(stats.getTotalFreedMemory()),
                x, size * 42 / 60f, paint);
        canvas.drawText(context.getString(R.string.share_files) + " " + stats.getAppsClosed(), x, size * 47 / 60f, paint);
        // The last line, with the sizes from the last clean, is drawn only when a result is given.
        if (cleanResult != null) {
            canvas.drawText(cleanResult.ramSizeText + " / " + cleanResult.junkSizeText, x, size * 53 / 60f, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The scale maps the fixed bitmap onto the current view size, for example 720 / 1080 ≈
        // 0.667. save and restore keep that scale from affecting later drawing on the canvas.
        canvas.scale(getWidth() / (float) picture.getWidth(), getHeight() / (float) picture.getHeight());
        canvas.drawBitmap(picture, 0, 0, null);
        canvas.restore();
    }
}
