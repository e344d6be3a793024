/*
 * Share-button handler: animates the tapped view, then opens a ShareAchievementDialog built from
 * the stored context and statistics, passing 5 and null as they stand.
 */
package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.view.View;

import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.dialogs.ShareAchievementDialog;
import com.melvonia.cleaner.utils.ViewUtils;

final class BragClickListener implements View.OnClickListener {
	final Context context;
	final CleanerStats cleanerStats;

	BragClickListener(Context context, CleanerStats cleanerStats) {
		this.context = context;
		this.cleanerStats = cleanerStats;
	}

	@Override
	public void onClick(View v) {
		ViewUtils.animateClick(context, v, true);
		new ShareAchievementDialog(context, cleanerStats, 5, null).show();
	}
}
