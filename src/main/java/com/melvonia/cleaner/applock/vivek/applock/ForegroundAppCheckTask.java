package com.melvonia.cleaner.applock.vivek.applock;

import android.util.Log;

import java.util.TimerTask;

//Subclass for Timer Tasks
class ForegroundAppCheckTask extends TimerTask {

    final ApplicationLockService service;

    ForegroundAppCheckTask(ApplicationLockService service)
    {
        this.service = service;
    }

	/**
	 * Runs on a Timer thread. A "noInfo" read keeps the previous value. It returns early while the
	 * foreground app is the recorded "currentApp" or is this app itself (its lock screens).
	 * Otherwise it sets lockState and records currentApp for LockCheckTask.
	 */
	@Override
	public void run() {

		// read the foreground app twice and flag a lock check when it changed
		String thisCurrentApp = service.getCurrentApp();
		if (!thisCurrentApp.equals("noInfo")) service.currentApp = thisCurrentApp;
		
		String homePackage = service.prefs.getString("currentHomePackage", "---");
		String currentTopApp = service.getCurrentApp();
        if (!currentTopApp.equals("noInfo")) service.lastApp = currentTopApp;
			
		if (service.lastApp.equals(service.prefs.getString("currentApp", "")) || service.lastApp.contains(service.getPackageName()) || service.currentApp.contains(service.getPackageName())) return;
		
		// Start to check if the foreground app was changed
		
		if (!service.lastApp.equals(thisCurrentApp))
		{
            Log.w("appLockService", "appLaunch from: " + service.currentApp + " to: " + service.lastApp);

            // commit() writes synchronously, so LockCheckTask's next run reads both values.
            service.prefsEditor.putBoolean("lockState", true);
            service.prefsEditor.commit();
            service.prefsEditor.putString("currentApp",service.lastApp);
            service.prefsEditor.commit();
		}

		else if (service.getCurrentApp().equals(thisCurrentApp))
		{
			Log.w("appLockService", "Home package confirmed");
			Log.w("appLockService", "appLaunch from: " + service.currentApp + " to: " + service.lastApp);

            service.prefsEditor.putBoolean("lockState", true);
            service.prefsEditor.commit();
            service.prefsEditor.putString("currentApp", service.lastApp);
            service.prefsEditor.commit();
		}
		
		
	}
	
}
