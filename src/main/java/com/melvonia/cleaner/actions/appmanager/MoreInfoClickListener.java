package com.melvonia.cleaner.actions.appmanager;

import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;

/**
 * Opens the system app-details settings screen for the bound package.
 */
final class MoreInfoClickListener implements View.OnClickListener {
	@Override
    public void onClick(View v) {
		ViewUtils.pressFeedback(AppDetailsView.context, v, true);
		AppActions.openAppSettings(AppDetailsView.context, AppDetailsView.appInfo.getPackageName());
	}
}
