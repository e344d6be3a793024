package com.melvonia.cleaner.applock.vivek.applock;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.TimerTask;

//subclass for Timer Tasks
class HomePackageTask extends TimerTask {

	final ApplicationLockService service;

	HomePackageTask(ApplicationLockService service)
	{
		this.service = service;
	}

	/**
	 * Records which package handles the HOME intent as "currentHomePackage" for the other timer
	 * tasks to read.
	 */
	@Override
	public void run() {

		/*
		 *  Find out what the default launch-screen package is.
		 */
		
		Intent startMain = new Intent(Intent.ACTION_MAIN);	// new intent
		startMain.addCategory(Intent.CATEGORY_HOME);
		// With no default launcher chosen, this can resolve to the system chooser rather than a
		// launcher.
		ResolveInfo defaultLaunchEx = service.getPackageManager().resolveActivity(startMain, PackageManager.MATCH_DEFAULT_ONLY);
		String currentDefaultPackage = defaultLaunchEx.activityInfo.packageName;
		
		// write the default home package into the preferences
		service.prefsEditor.putString("currentHomePackage", currentDefaultPackage);
        service.prefsEditor.commit();

	}
	
}
