package com.melvonia.cleaner.actions.appmanager;

import android.view.View;
import android.widget.Toast;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.AppClosedCounter;
import com.melvonia.cleaner.utils.CleanerUtils;
import com.melvonia.cleaner.utils.ViewUtils;

import java.util.HashMap;

/**
 * Tries to kill the bound app and toasts the result. Only a successful kill updates the persisted
 * closed-app counts.
 */
final class StopAppClickListener implements View.OnClickListener {
	@Override
    public void onClick(View v) {
		ViewUtils.pressFeedback(AppDetailsView.context, v, true);
		if (CleanerUtils.killProcess(AppDetailsView.context, AppDetailsView.appInfo.getPackageName())) {
			Toast.makeText(AppDetailsView.context, AppDetailsView.context.getResources().getString(R.string.killed), Toast.LENGTH_SHORT).show();
			// Load, increment and save must stay in this order or the increment is lost. The key
			// comes from packageInfo set in bindDetails, not from appInfo.
			HashMap<String, Integer> counts = AppClosedCounter.getCounts(AppDetailsView.context);
			AppClosedCounter.increment(counts, AppDetailsView.packageInfo.packageName);
			AppClosedCounter.save(counts, AppDetailsView.context);
		} else {
			Toast.makeText(AppDetailsView.context, AppDetailsView.context.getResources().getString(R.string.not_killed), Toast.LENGTH_SHORT).show();
		}
	}
}
