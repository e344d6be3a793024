/*
 * Static helpers that act on one installed package through system intents, and that flag AppInfo
 * entries as whitelisted or highlighted. Both mark methods pass through markAppsWithMode. It grows
 * the caller's result list, flags the matching AppInfo objects and then saves the whole list
 * through WhitelistStore.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.WhitelistStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppActions {

	/**
	 * Sends the system uninstall request for the package as a package: URI, and the user still
	 * confirms it on the system screen.
	 */
	public static void uninstallPackage(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_DELETE);
		intent.setData(Uri.parse("package:" + packageName));
		context.startActivity(intent);
	}

	public static void markApps(ArrayList<String> packageArray, Context context, ArrayList<String> resultArray, List<AppInfo> appInfoList) {
		AppActions.markAppsWithMode(packageArray, context, resultArray, appInfoList, 1);
	}

	public static void markAppsAsWhitelisted(ArrayList<String> packageArray, Context context, ArrayList<String> resultArray, List<AppInfo> appInfoList) {
		AppActions.markAppsWithMode(packageArray, context, resultArray, appInfoList, 0);
	}

	/**
	 * @param mode
	 *            0 = whitelist mode; 1 = mark mode
	 */
	public static void markAppsWithMode(ArrayList<String> packageArray, Context context, ArrayList<String> resultArray, List<AppInfo> appInfoList, int mode) {
		Iterator<String> iterator = packageArray.iterator();
		while (iterator.hasNext()) {
			String packageName = iterator.next();
			// A package already in resultArray is skipped entirely, so its AppInfo flags stay as
			// they were, and repeats within packageArray count only once. Example: result [a] and
			// input [a, b] in mode 1 give result [a, b], and only b's AppInfo is highlighted and
			// unchecked.
			if (!resultArray.contains(packageName)) {
				resultArray.add(packageName);
				Iterator<AppInfo> infoIterator = appInfoList.iterator();
				while (infoIterator.hasNext()) {
					AppInfo appInfo = infoIterator.next();
					if (appInfo.getPackageName().equals(packageName)) {
						if (mode == 0) {
							appInfo.setWhitelisted(true);
						}
						if (mode == 1) {
							appInfo.setHighlighted(true);
						}
						appInfo.setChecked(false);
					}
				}
			}
		}

		// The whole resultArray is saved, old entries included. Any mode other than 0 or 1 still
		// grows the list and unchecks matching apps but saves nothing.
		switch (mode) {
		case 0:
			WhitelistStore.saveWhitelist(resultArray, context);
			break;
		case 1:
			WhitelistStore.saveHighlighted(resultArray, context);
			break;
		}
	}

	public static void launchApp(Context context, String packageName) {
		// Try launching
		try {
			// Any exception from the lookup or from the start shows the cannot-launch toast
			// instead of propagating.
			Intent mIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			context.startActivity(mIntent);
		} catch (Exception e) {
			Toast.makeText(context, context.getResources().getString(R.string.cannot_launch_app), Toast.LENGTH_LONG).show();
		}
	}

	public static void openAppSettings(Context context, String packageName) {
		Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse("package:" + packageName));
		context.startActivity(intent);

	}
}
