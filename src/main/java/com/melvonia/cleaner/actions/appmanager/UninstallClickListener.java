/*
 * Starts the system uninstall prompt for the bound app, then passes its package name and AppInfo
 * to CleanerUtils.schedulePackageKill. That call runs as soon as the prompt has been requested,
 * not after the user answers it.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.view.View;

import com.melvonia.cleaner.utils.CleanerUtils;
import com.melvonia.cleaner.utils.ViewUtils;

final class UninstallClickListener implements View.OnClickListener {
	final AppInfo appInfo;

	UninstallClickListener(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	@Override
    public void onClick(View v) {
		ViewUtils.animateClick(AppDetailsView.context, v, true);
		AppActions.uninstallPackage(AppDetailsView.context, appInfo.getPackageName());
		CleanerUtils.schedulePackageKill(appInfo.getPackageName(), AppDetailsView.context, appInfo);
	}

}
