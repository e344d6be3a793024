package com.melvonia.cleaner.booster.appboost.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The dialog that m builds and shows.
 */
public class h extends AlertDialog {

    h(Context context) {
        super(context);
    }
}
