package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster;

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
        // 0 is View.VISIBLE.
        activity.adView.setVisibility(0);
        super.onAdLoaded();
    }
}
