package com.melvonia.cleaner.booster.appboost.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The dialog that MaterialDialogBuilder builds and shows.
 */
public class MaterialDialog extends AlertDialog {

    MaterialDialog(Context context) {
        super(context);
    }
}
