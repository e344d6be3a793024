package com.melvonia.cleaner.main.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the dashboard's ad row once its banner has loaded.
 */
class AdLoadedListener extends AdListener {
    final DashboardPanel panel;

    AdLoadedListener(DashboardPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        panel.adLayout.setVisibility(View.VISIBLE);
    }
}
