package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.notification;

import android.content.Context;

/**
 * Notifier of the boost modes; ModeFragment creates it with the application context.
 */
public class BoostNotifier {

    final Context context;

    public BoostNotifier(Context context) {
        this.context = context;
    }
}
