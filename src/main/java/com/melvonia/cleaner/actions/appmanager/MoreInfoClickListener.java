/*
 * Click handler bound to one app: it plays the click animation, then opens the system
 * application-details settings screen for that package.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;

final class MoreInfoClickListener implements View.OnClickListener {
	final AppInfo appInfo;

	MoreInfoClickListener(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	@Override
    public void onClick(View v) {
		ViewUtils.animateClick(AppDetailsView.context, v, true);
		AppActions.openAppSettings(AppDetailsView.context, appInfo.getPackageName());
	}
}
