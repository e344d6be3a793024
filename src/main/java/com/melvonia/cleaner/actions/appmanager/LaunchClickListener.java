/*
 * Click handler bound to one app: it plays the click animation, then tries to start that app using
 * the shared context read at click time.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;

final class LaunchClickListener implements View.OnClickListener {
	final AppInfo appInfo;

	LaunchClickListener(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	@Override
    public void onClick(View v) {
		ViewUtils.animateClick(AppDetailsView.context, v, true);
		AppActions.launchApp(AppDetailsView.context, appInfo.getPackageName());
	}
}
