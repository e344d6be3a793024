package com.melvonia.cleaner.main;

/**
 * Calls show() only when isLoaded() returns true. It needs interstitialAd set by MainActivity.onCreate.
 */
final class InterstitialRunnable implements Runnable {
    @Override
    public void run() {
        if (MainActivity.interstitialAd.isLoaded()) {
            MainActivity.interstitialAd.show();
        }
    }
}
