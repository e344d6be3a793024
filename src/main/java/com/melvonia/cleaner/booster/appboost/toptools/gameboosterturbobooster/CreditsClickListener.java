package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster;

import android.content.Intent;
import android.view.View;

import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.credits.CreditMarketActivity;

/**
 * Opens the credit market and passes the host's theme color under the shared extra key.
 */
class CreditsClickListener implements android.view.View.OnClickListener {

    final GameBoosterActivity activity;

    CreditsClickListener(GameBoosterActivity gameBoosterActivity) {
        activity = gameBoosterActivity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, CreditMarketActivity.class);
        i.putExtra("com.vivek.droid.optimizer.color",activity.themeColor);
        activity.startActivity(i);
    }
}
