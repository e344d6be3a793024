package com.melvonia.cleaner.main;

import android.view.View;

import com.melvonia.cleaner.utils.AppStoreUtils;

/**
 * Positive button of the rate dialog: opens this app's store page and closes the dialog.
 */
class RateAppClickListener implements View.OnClickListener {
    final MainActivity activity;

    RateAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppStoreUtils.openMarket(activity, 0);
        activity.rateDialog.dismiss();
    }
}
