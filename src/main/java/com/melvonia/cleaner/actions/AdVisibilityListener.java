package com.melvonia.cleaner.actions;

import android.view.View;

/**
 * Its a() override shows the ad view before calling super.
 */
class AdVisibilityListener extends com.google.android.gms.ads.a_2 {
	final CleanUpActivity activity;

	AdVisibilityListener(CleanUpActivity context) {
		this.activity = context;
	}

	@Override
	public void a() {
		activity.adView.setVisibility(View.VISIBLE);
		super.a();
	}
}
