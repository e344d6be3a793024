/*
 * Each time an interstitial closes, requests a fresh one so the shared ad is ready for the next
 * show.
 */
package com.melvonia.cleaner.main;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final MainActivity activity;

    InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        MainActivity.loadInterstitial();
    }
}
