package com.melvonia.cleaner.actions.appmanager;

import android.view.View;

/**
 * Opens the critical-permissions dialog for the app it was bound for, with the explanations built
 * during binding.
 */
final class CriticalPermissionsListener implements View.OnClickListener {
	final AppInfo appInfo;
	final String explanations;

	CriticalPermissionsListener(AppInfo appInfo, String explanations) {
		this.appInfo = appInfo;
		this.explanations = explanations;
	}

	@Override
    public void onClick(View v) {
		AppDetailsView.showCriticalPermissions(AppDetailsView.context, appInfo.getIcon(), appInfo.getLabel(), explanations);
	}
}
