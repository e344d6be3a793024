/*
 * Collects a dialog's title, content, button texts and callback through chained setters. show then
 * creates a MaterialDialog, adds only the buttons whose text was set, routes their clicks to the
 * callback and displays the dialog.
 */
package com.melvonia.cleaner.booster.appboost.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Builder of a material dialog: title, content, button texts and a callback; show() shows it.
 */
public class MaterialDialogBuilder {

    private final Context context;
    private CharSequence title;
    private CharSequence content;
    private CharSequence positive;
    private CharSequence negative;
    private CharSequence neutral;
    private ButtonCallback callback;

    public MaterialDialogBuilder(Context context) {
        this.context = context;
    }

    public MaterialDialogBuilder title(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * Resource ids are turned into text at once through the builder's context.
     */
    public MaterialDialogBuilder title(int titleRes) {
        return title(context.getText(titleRes));
    }

    public MaterialDialogBuilder content(CharSequence content) {
        this.content = content;
        return this;
    }

    public MaterialDialogBuilder positiveText(int positiveRes) {
        positive = context.getText(positiveRes);
        return this;
    }

    public MaterialDialogBuilder negativeText(int negativeRes) {
        negative = context.getText(negativeRes);
        return this;
    }

    public MaterialDialogBuilder neutralText(int neutralRes) {
        neutral = context.getText(neutralRes);
        return this;
    }

    public MaterialDialogBuilder callback(ButtonCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Builds the dialog, shows it and returns it.
     */
    public MaterialDialog show() {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(content);
        // One listener serves all three buttons and tells them apart by which.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // The builder's callback field is read at click time, so a callback set after show
                // still applies; with none, a click only closes the dialog.
                if (callback == null) {
                    return;
                }
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callback.onPositive(dialog);
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    callback.onNegative(dialog);
                } else {
                    // Any button other than positive or negative, which here can only be the
                    // neutral one, goes to onNeutral.
                    callback.onNeutral(dialog);
                }
            }
        };
        // A button whose text was never set is left out of the dialog.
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
        // The shown dialog is returned so the caller can dismiss it later.
        return dialog;
    }
}
