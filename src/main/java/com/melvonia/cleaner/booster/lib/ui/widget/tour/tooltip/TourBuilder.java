package com.melvonia.cleaner.booster.lib.ui.widget.tour.tooltip;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvonia.cleaner.R;

/**
 * Shows tour tips: a text in a popup under an anchor view, closed by its trigger or after its
 * timeout.
 */
public class TourBuilder {

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TourBuilder(Activity activity) {
        this.activity = activity;
    }

    public static TourBuilder getInstance(Activity activity) {
        return new TourBuilder(activity);
    }

    public Tip create(int id) {
        return new Tip(id);
    }

    /**
     * Shows the tip at once, or after its delay when it has one.
     */
    public void show(final Tip tip) {
        if (tip.showDelay <= 0) {
            open(tip);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                open(tip);
            }
        }, tip.showDelay);
    }

    private void open(Tip tip) {
        TextView textView = new TextView(activity);
        textView.setId(tip.id);
        textView.setText(tip.text);
        textView.setMaxWidth(tip.maxWidth);
        textView.setTextColor(activity.getResources().getColor(R.color.booster_text));
        textView.setBackgroundColor(activity.getResources().getColor(R.color.booster_tip));
        textView.setPadding(16, 16, 16, 16);
        final PopupWindow popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (tip.trigger == TourTrigger.TouchInside) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });
        }
        popup.showAsDropDown(tip.anchor);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popup.dismiss();
            }
        }, tip.closeAfter);
    }

    /**
     * One tip: anchor, closing trigger and timeout, delay, text and width.
     */
    public static class Tip {
        final int id;
        View anchor;
        TourTrigger trigger;
        long closeAfter;
        long showDelay;
        CharSequence text;
        int maxWidth = Integer.MAX_VALUE;

        Tip(int id) {
            this.id = id;
        }

        public Tip anchor(View anchor, TourPosition position) {
            // BOTTOM is the only position: the tip drops down under the anchor.
            this.anchor = anchor;
            return this;
        }

        public Tip closeOn(TourTrigger trigger, long timeout) {
            this.trigger = trigger;
            this.closeAfter = timeout;
            return this;
        }

        public Tip showDelay(long delay) {
            this.showDelay = delay;
            return this;
        }

        public Tip text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Tip maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }
    }
}
