/*
 * Rate button handler: opens the store listing through ResultBinder.appContext and then records in
 * the statistics that rating happened, so the prompt stops showing.
 */
package com.melvonia.cleaner.main.result;

import android.view.View;

import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.utils.AppStoreUtils;

final class RateNowClickListener implements View.OnClickListener {
	final CleanerStats cleanerStats;

	RateNowClickListener(CleanerStats cleanerStats) {
		this.cleanerStats = cleanerStats;
	}

	@Override
	public void onClick(View v) {
		// Reads the static context that ResultBinder.showResult sets before it binds this
		// listener.
		AppStoreUtils.openMarket(ResultBinder.appContext, 0);
		cleanerStats.setRated(1L);
		cleanerStats.setShowRatePrompt(false);
	}
}
