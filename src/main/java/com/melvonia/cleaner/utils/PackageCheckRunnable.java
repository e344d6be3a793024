/*
 * Delayed check of one package against WhitelistStore's pending-kill list. If the package is still
 * installed, the pending list goes to WhitelistStore.removeApps together with the listener. If it
 * is not found, its name is added to the list once and nothing is removed.
 */
package com.melvonia.cleaner.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.melvonia.cleaner.actions.appmanager.AppInfo;
import com.melvonia.cleaner.data.WhitelistStore;

import java.util.ArrayList;

final class PackageCheckRunnable implements Runnable{
		final Context context;
		final String packageName;
		final AppInfo listener;
		
		PackageCheckRunnable(Context context, String packageName, AppInfo listener){
			this.context = context;
			this.packageName = packageName;
			this.listener = listener;
		}
		
		public void run() {
			ArrayList<String> runningPackages = WhitelistStore.getPendingKills(context);
	    	PackageManager packageManager = context.getPackageManager();
			try {
				packageManager.getApplicationInfo(packageName, 0);
				WhitelistStore.removeApps(runningPackages, context, listener);
			} catch (PackageManager.NameNotFoundException e) {	//add package in apps list
				if(!runningPackages.contains(packageName)){
					runningPackages.add(packageName);
				}
			}
		}
	}
