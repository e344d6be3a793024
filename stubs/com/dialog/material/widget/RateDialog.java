/*
 * Builds a plain Dialog in code: a vertical layout of title, message and a row holding the
 * negative and then the positive button. The setters fill these from string resources and return
 * this for chaining.
 */
package com.dialog.material.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the material rate dialog library (not served): a plain dialog with a title, a
 * message and a positive and a negative button, built from code. Only the members the app calls.
 */
public class RateDialog {
    private final Dialog dialog;
    private final TextView title;
    private final TextView message;
    private final Button positive;
    private final Button negative;

    public RateDialog(Context context) {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextSize(20);
        message = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        negative = new Button(context);
        positive = new Button(context);
        buttons.addView(negative);
        buttons.addView(positive);
        root.addView(title);
        root.addView(message);
        root.addView(buttons);
        dialog.setContentView(root);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public RateDialog setTitle(int resId) {
        title.setText(resId);
        return this;
    }

    public RateDialog setMessage(int resId) {
        message.setText(resId);
        return this;
    }

    public RateDialog setPositiveButton(int resId, View.OnClickListener listener) {
        positive.setText(resId);
        positive.setOnClickListener(listener);
        return this;
    }

    public RateDialog setNegativeButton(int resId, View.OnClickListener listener) {
        negative.setText(resId);
        negative.setOnClickListener(listener);
        return this;
    }
}
