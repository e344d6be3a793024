package com.melvonia.cleaner.booster.appboost.afollestad.materialdialogs;

/**
 * Button callback of a material dialog. Each does nothing unless overridden.
 */
public abstract class ButtonCallback {

    public void onPositive(MaterialDialog dialog) {
    }

    public void onNegative(MaterialDialog dialog) {
    }

    public void onNeutral(MaterialDialog dialog) {
    }
}
