/*
 * Fills one app's details layout and wires its buttons. bindDetails refreshes the app's services,
 * and in most cases its requested permissions, through PackageManager and stores them on the
 * AppInfo. It then writes the text fields and shows size lines only for nonzero sizes. Permissions
 * appear either as a collapsible section, as services always do, or expanded with a
 * critical-matches block. The listener classes here read the static context at click time, so they
 * use the context of the last bound view while each keeps its own AppInfo, and bindDetails must
 * run before any of their clicks.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.dialogs.CriticalPermissionsDialog;

import java.util.ArrayList;
import java.util.Date;

/**
 * Fills an app details layout from one AppInfo and wires its buttons. Each listener is given the
 * app it was bound for, so it acts on that row even when another row was bound later.
 */
public class AppDetailsView {

	/**
	 * Context of the most recently bound view; every listener in this package reads it when
	 * clicked.
	 */
	static Context context;
	/**
	 * App passed to the most recent bind, overwritten on every call.
	 */
	static AppInfo appInfo;
	/**
	 * Starts as an empty PackageInfo. If the lookup in bindDetails throws, it keeps its earlier
	 * value.
	 */
	static PackageInfo packageInfo = new PackageInfo();
	/**
	 * Explanation text from the last bind whose app had at least one critical-permission match.
	 */
	static String criticalExplanations;

	/**
	 * Static context is set before anything else because every listener wired below reads it
	 * when clicked.
	 */
	public static void bindDetails(View view, AppInfo appInfo, int listIdentifier, int sortMode) {
		AppDetailsView.context = view.getContext();
		PackageManager packageManager = context.getPackageManager();
		AppDetailsView.appInfo = appInfo;

		// Permissions are fetched again only when listIdentifier is not 4; with 4 the AppInfo
		// keeps the permissions it already had. Services are always refreshed. If the package is
		// not found, the remaining lookups are skipped, the AppInfo keeps its earlier values and
		// the view is still filled from them.
		try {
			packageInfo = packageManager.getPackageInfo(appInfo.getPackageName(), 0);
			if (listIdentifier != 4) { appInfo.setRequestedPermissions(packageManager.getPackageInfo(packageInfo.applicationInfo.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions); }
			appInfo.setServices(packageManager.getPackageInfo(packageInfo.applicationInfo.packageName, PackageManager.GET_SERVICES).services);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		TextView tvPackageName = (TextView) view.findViewById(R.id.tvPackageName);
		tvPackageName.setText(context.getString(R.string.package_name) + ": " + appInfo.getPackageName());

		TextView tvFirstInstallTime = (TextView) view.findViewById(R.id.tvFirstInstallTime);
		// Install and update times are read as milliseconds since the epoch and printed in Date's
		// default toString form.
		tvFirstInstallTime.setText(context.getString(R.string.install_time) + ": " + new Date(appInfo.getInstallTime()));

		TextView tvLastUpdateTime = (TextView) view.findViewById(R.id.tvLastUpdateTime);
		tvLastUpdateTime.setText(context.getString(R.string.last_update) + ": " + new Date(appInfo.getUpdateTime()));

		TextView tvVersionName = (TextView) view.findViewById(R.id.tvVersionName);
		tvVersionName.setText(context.getString(R.string.version) + ": " + appInfo.getVersionName());

		TextView tvPackageSize = (TextView) view.findViewById(R.id.tvPackageSize);
		tvPackageSize.setText(context.getString(R.string.package_size) + ": " + appInfo.getSizeText());

		// A zero size leaves the line's visibility untouched, so only nonzero cache and data sizes
		// are shown here.
		if (appInfo.getCacheSize() != 0) {
			TextView cacheSize = (TextView) view.findViewById(R.id.tvCacheSize);
			cacheSize.setVisibility(View.VISIBLE);
			cacheSize.setText(context.getString(R.string.cache_size) + ": " + appInfo.getCacheSizeText());
		}

		if (appInfo.getDataSize() != 0) {
			TextView tvUsedSpace = (TextView) view.findViewById(R.id.tvUsedSpace);
			tvUsedSpace.setVisibility(View.VISIBLE);
			tvUsedSpace.setText(context.getString(R.string.used_space) + ": " + appInfo.getDataSizeText());
		}

		// A null array skips the services section, while an empty one still shows the button with
		// a count of 0.
		ServiceInfo[] services = appInfo.getServices();
		if (services != null) {
			Button btnServices = (Button) view.findViewById(R.id.btnServices);
			TextView tvServices = (TextView) view.findViewById(R.id.tvServices);

			// Add input Data for Services
			btnServices.setVisibility(View.VISIBLE);

			// Each name is followed by two newlines, so services a.S1 and a.S2 become a.S1, a
			// blank line, a.S2 and a blank line.
			String serviceString = "";
			for (int i = 0; i < services.length; i++) {
				serviceString += services[i].name + "\n\n";
			}
			tvServices.setText(serviceString);
			// The section starts collapsed with the arr11 arrow and the show label, which is the
			// state ServiceToggleListener expects before its first click opens it.
			tvServices.setVisibility(View.GONE);
			btnServices.setText(context.getString(R.string.button_show_services) + " (" + services.length + ")");
			btnServices.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arr11, 0, 0, 0);
			btnServices.setOnClickListener(new ServiceToggleListener(tvServices, btnServices, services));
		}

		String[] perm = appInfo.getRequestedPermissions();
		if (perm != null) {
			// With sortMode 4 the permissions are shown expanded with a critical-permissions
			// block. Any other value gives a collapsible button instead.
			if (sortMode == 4) {
				TextView permTextView = (TextView) view.findViewById(R.id.tvPermissions);
				View permTextTitle = view.findViewById(R.id.tvPermissionsTitle);
				permTextTitle.setVisibility(View.VISIBLE);
				permTextView.setVisibility(View.VISIBLE);
				// The critical block appears only with at least one match. Without matches it
				// stays as the layout left it and no dialog listener is set.
				if (appInfo.getPermissionMatches() != null && appInfo.getPermissionMatches().size() > 0) {
					TextView tvCriticalPermissions = (TextView) view.findViewById(R.id.tvPermissionsCritical);

					RelativeLayout relA = (RelativeLayout) view.findViewById(R.id.reLaCriticalPermissions);
					Button btnWarning = (Button) view.findViewById(R.id.btnWarning);

					View tvCriticalPermissionsTitle = view.findViewById(R.id.tvPermissionsCriticalTitle);
					tvCriticalPermissionsTitle.setVisibility(View.VISIBLE);
					relA.setVisibility(View.VISIBLE);

					tvCriticalPermissions.setVisibility(View.VISIBLE);

					String criticalPermissions = "";
					String criticalExplanations = "";

					ArrayList<Integer> matches = appInfo.getPermissionMatches();
					String[] critical = context.getResources().getStringArray(R.array.array_critical_permissions);
					String[] explanations = context.getResources().getStringArray(R.array.array_critical_permissions_explained);

					// Each match is an index into both resource arrays, which are read in
					// parallel, so it must be below both lengths. Example: matches [2] add
					// critical[2] and a newline to the list, and critical[2], a newline, a dash
					// with explanations[2] and a blank line to the dialog text.
					for (Integer i : matches) {
						criticalPermissions += critical[i] + "\n";
						criticalExplanations += critical[i] + "\n- " + explanations[i] + "\n\n";
					}

					tvCriticalPermissions.setText(criticalPermissions);
					// Handed to this row's CriticalPermissionsListener for the dialog. The static copy
					// is not cleared when an app has no matches.
					AppDetailsView.criticalExplanations = criticalExplanations;
					CriticalPermissionsListener listener = new CriticalPermissionsListener(appInfo, criticalExplanations);
					relA.setOnClickListener(listener);
					btnWarning.setOnClickListener(listener);
				}

				// One permission per line, shown expanded in this mode.
				String permString = "";
				for (int i = 0; i < perm.length; i++) {
					permString += perm[i] + "\n";
				}
				permTextView.setText(permString);
			} else {

				Button btnPermissions = (Button) view.findViewById(R.id.btnPermissions);
				TextView tvPermissions = (TextView) view.findViewById(R.id.tvPermissions);
				// Starts collapsed with the arr11 arrow, the hidden state
				// PermissionsToggleListener expects before its first click opens it.
				tvPermissions.setVisibility(View.GONE);

				// Creating the hidden permission view
				btnPermissions.setVisibility(View.VISIBLE);

				String permString = "";
				for (int i = 0; i < perm.length; i++) {
					permString += perm[i] + "\n";
				}
				tvPermissions.setText(permString);
				btnPermissions.setText(context.getString(R.string.button_show_permissions) + " (" + perm.length + ")");
				btnPermissions.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arr11, 0, 0, 0);

				btnPermissions.setOnClickListener(new PermissionsToggleListener(tvPermissions, btnPermissions, perm));
				tvPermissions.setText(permString);
			}
		}

		// Uninstall Button
		ImageButton btnUninstall = (ImageButton) view.findViewById(R.id.btnUninstall);
		btnUninstall.setOnClickListener(new UninstallClickListener(appInfo));

		// Appsettings Button
		ImageButton btnMoreInfos = (ImageButton) view.findViewById(R.id.btnMoreInfos);
		btnMoreInfos.setOnClickListener(new MoreInfoClickListener(appInfo));

		// Launch App Button
		ImageButton btnLaunchApp = (ImageButton) view.findViewById(R.id.btnStartApp);
		btnLaunchApp.setOnClickListener(new LaunchClickListener(appInfo));

		// Stop App Button
		if (listIdentifier == 3) {
			ImageButton btnStopApp = (ImageButton) view.findViewById(R.id.btnStopApp);
			btnStopApp.setVisibility(View.VISIBLE);
			btnStopApp.setOnClickListener(new StopAppClickListener(appInfo));
		}
	}

	/**
	 * Called by CriticalPermissionsListener with the clicked app's icon, label and explanation
	 * text; the dialog's content is set after show() has been called.
	 */
	static void showCriticalPermissions(Context context, Drawable icon, String label, String explanations) {
		CriticalPermissionsDialog dialog = new CriticalPermissionsDialog(context);
		dialog.show();
		dialog.setAppInfo(icon, label, explanations);
	}
}
