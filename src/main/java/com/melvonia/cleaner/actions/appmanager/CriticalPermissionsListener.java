package com.melvonia.cleaner.actions.appmanager;

import android.view.View;

/**
 * Opens the critical-permissions dialog for the app bound last, using the explanations stored
 * during binding.
 */
final class CriticalPermissionsListener implements View.OnClickListener {
	@Override
    public void onClick(View v) {
		AppDetailsView.showCriticalPermissions(AppDetailsView.context, AppDetailsView.appInfo.getIcon(), AppDetailsView.appInfo.getLabel(), AppDetailsView.criticalExplanations);
	}
}
