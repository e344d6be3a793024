package com.melvonia.cleaner.actions.appmanager;

import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;

/**
 * Launches the bound app. A failure is reported by a toast inside AppActions.launchApp.
 */
final class LaunchClickListener implements View.OnClickListener {
	@Override
    public void onClick(View v) {
		ViewUtils.pressFeedback(AppDetailsView.context, v, true);
		AppActions.launchApp(AppDetailsView.context, AppDetailsView.appInfo.getPackageName());
	}
}
