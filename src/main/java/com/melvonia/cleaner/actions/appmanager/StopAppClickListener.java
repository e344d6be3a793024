/*
 * On click, tries to kill the bound app's process through CleanerUtils.killProcess. On success it
 * shows the killed toast and adds one to that package's stored close count. Otherwise it shows the
 * not-killed toast and leaves the counts untouched. All calls use the context shared by the last
 * bind, read when the click happens.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.view.View;
import android.widget.Toast;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.AppClosedCounter;
import com.melvonia.cleaner.utils.CleanerUtils;
import com.melvonia.cleaner.utils.ViewUtils;

import java.util.HashMap;

final class StopAppClickListener implements View.OnClickListener {
	final AppInfo appInfo;

	StopAppClickListener(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	@Override
    public void onClick(View v) {
		ViewUtils.animateClick(AppDetailsView.context, v, true);
		if (CleanerUtils.killProcess(AppDetailsView.context, appInfo.getPackageName())) {
			Toast.makeText(AppDetailsView.context, AppDetailsView.context.getResources().getString(R.string.killed), Toast.LENGTH_SHORT).show();
			// Load, increment and save must stay in this order or the increment is lost.
			HashMap<String, Integer> counts = AppClosedCounter.loadCounts(AppDetailsView.context);
			AppClosedCounter.increment(counts, appInfo.getPackageName());
			AppClosedCounter.saveCounts(counts, AppDetailsView.context);
		} else {
			Toast.makeText(AppDetailsView.context, AppDetailsView.context.getResources().getString(R.string.not_killed), Toast.LENGTH_SHORT).show();
		}
	}
}
