/*
 * Timer task that opens the PatternLock screen when the app recorded in preferences is in the
 * locked list. It acts only while both lockState and lockCompleted are true, and both default to
 * true when unset. It skips the android package and the lock's own packages. The service's current
 * foreground app must also be a locked entry; only then does it save lastApp and start the lock.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.content.Intent;
import android.util.Log;

import java.util.TimerTask;

// Subclass for Timer Tasks
class LockCheckTask extends TimerTask {

    final ApplicationLockService service;

    LockCheckTask(ApplicationLockService service)
    {
        this.service = service;
    }

    @Override
    public void run() {

        if (service.prefs.getBoolean("lockState", true)) {
            String currentRunningApp = service.prefs.getString("currentApp", "notAvailable");
            // The locked list that AppListAdapter and UnlockApp edit.
            String lockedApps = service.prefs.getString("lockedappskey", "unavailable");

            // Example: lockedappskey "a.b;c.d;" with currentApp "c.d" gives ";a.b;c.d;". That
            // contains ";c.d;", so it matches, while "c" alone would not.
            boolean localLockCompleted = service.prefs.getBoolean("lockCompleted", true);

            // Whole entries of the ';'-ended list are matched, as AppListAdapter does.
            if ((";" + lockedApps).contains(";" + currentRunningApp + ";") && localLockCompleted) {
                if (!currentRunningApp.equals("android") && !currentRunningApp.contains("martianlock") && !currentRunningApp.contains("patternlib")) {
                    // The foreground app is read again here, so the lock starts only if the app in
                    // front right now is also a locked entry.
                    if ((";" + lockedApps).contains(";" + service.getCurrentApp() + ";")) {
                        Log.w("appLockService", "Starting lock " + currentRunningApp);
                        // Stores the locked package under lastApp before the lock screen opens.
                        service.prefsEditor.putString("lastApp", currentRunningApp);
                        service.prefsEditor.commit();

                        Intent intent = new Intent(service.getBaseContext(), PatternLock.class);

                        // A start from a non-activity context needs NEW_TASK. Together with
                        // CLEAR_TASK, any existing task for PatternLock is cleared first.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_NO_ANIMATION
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_FROM_BACKGROUND
                        );

                        service.getApplication().startActivity(intent);
                    }
                }
            }
        }
    }
}
