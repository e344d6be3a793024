/*
 * Wraps a single context given at construction, kept in a private field with no accessor.
 */
package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.memory;

import android.content.Context;

public class ContextHolder {

    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
