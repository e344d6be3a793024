package com.melvonia.cleaner.booster.appboost.afollestad.materialdialogs;

/**
 * Button callback of a material dialog: b positive, c negative, d neutral. Each does nothing
 * unless overridden.
 */
public abstract class n {

    public void b(h dialog) {
    }

    public void c(h dialog) {
    }

    public void d(h dialog) {
    }
}
