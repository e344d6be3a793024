package com.melvonia.cleaner.actions;

import android.view.View;

/**
 * Its onAdLoaded() override shows the ad view before calling super.
 */
class AdVisibilityListener extends com.google.android.gms.ads.AdListener {
	final CleanUpActivity activity;

	AdVisibilityListener(CleanUpActivity context) {
		this.activity = context;
	}

	@Override
	public void onAdLoaded() {
		activity.adView.setVisibility(View.VISIBLE);
		super.onAdLoaded();
	}
}
