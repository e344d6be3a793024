/*
 * Closes the rate dialog from its negative button; MainActivity must have built rateDialog
 * already.
 */
package com.melvonia.cleaner.main;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final MainActivity activity;

    DialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rateDialog.dismiss();
    }
}
