package com.melvonia.cleaner.booster.appboost.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Builder of a material dialog: a title, b content / positive text, d negative text, c neutral
 * text, a callback, c() shows it.
 */
public class m {

    private final Context context;
    private CharSequence title;
    private CharSequence content;
    private CharSequence positive;
    private CharSequence negative;
    private CharSequence neutral;
    private n callback;

    public m(Context context) {
        this.context = context;
    }

    public m a(CharSequence title) {
        this.title = title;
        return this;
    }

    public m a(int titleRes) {
        return a(context.getText(titleRes));
    }

    public m b(CharSequence content) {
        this.content = content;
        return this;
    }

    public m b(int positiveRes) {
        positive = context.getText(positiveRes);
        return this;
    }

    public m d(int negativeRes) {
        negative = context.getText(negativeRes);
        return this;
    }

    public m c(int neutralRes) {
        neutral = context.getText(neutralRes);
        return this;
    }

    public m a(n callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Builds the dialog, shows it and returns it.
     */
    public h c() {
        final h dialog = new h(context);
        dialog.setTitle(title);
        dialog.setMessage(content);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (callback == null) {
                    return;
                }
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callback.b(dialog);
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    callback.c(dialog);
                } else {
                    callback.d(dialog);
                }
            }
        };
        if (positive != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positive, listener);
        }
        if (negative != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negative, listener);
        }
        if (neutral != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutral, listener);
        }
        dialog.show();
        return dialog;
    }
}
