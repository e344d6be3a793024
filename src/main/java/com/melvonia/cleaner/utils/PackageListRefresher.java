/*
 * Delayed refresh for a batch of package names. Each name is appended once to WhitelistStore's
 * pending-kill list, and the whole list is then passed to WhitelistStore.removeApps. The result of
 * the installed check is ignored, so installed and removed packages are treated alike.
 */
package com.melvonia.cleaner.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.melvonia.cleaner.data.WhitelistStore;

import java.util.ArrayList;
import java.util.List;

final class PackageListRefresher implements Runnable{
		final Context context;
		final ArrayList<String>packageNames;
		final List list;
		
		PackageListRefresher(Context context, ArrayList<String> packageNames, List list){
			this.context = context;
			this.packageNames = packageNames;
			this.list = list;
		}
		
		public void run() {
			ArrayList<String> runningPackages = WhitelistStore.getPendingKills(context);
	    	PackageManager packageManager = context.getPackageManager();
	    	for (String packageName : packageNames){
	    		try {
					packageManager.getApplicationInfo(packageName, 0);
				} catch (PackageManager.NameNotFoundException e) {
					// the package is added to the list either way
				}
				if(!runningPackages.contains(packageName)){
					runningPackages.add(packageName);
				}
	    	}
		WhitelistStore.removeApps(runningPackages, context, list);
		}
	}
