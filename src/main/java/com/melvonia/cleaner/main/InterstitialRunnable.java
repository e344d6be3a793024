package com.melvonia.cleaner.main;

/**
 * Calls b() only when a() returns true. It needs interstitialAd set by MainActivity.onCreate.
 */
final class InterstitialRunnable implements Runnable {
    @Override
    public void run() {
        if (MainActivity.interstitialAd.a()) {
            MainActivity.interstitialAd.b();
        }
    }
}
