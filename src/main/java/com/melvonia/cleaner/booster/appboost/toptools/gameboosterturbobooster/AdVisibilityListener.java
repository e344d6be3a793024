package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner from the ad listener callback.
 */
class AdVisibilityListener extends AdListener {

    final GameBoosterActivity activity;

    AdVisibilityListener(GameBoosterActivity gameBoosterActivity) {
        super();
        activity = gameBoosterActivity;
    }

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
