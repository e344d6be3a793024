/*
 * Keeps the lock running in the background. onCreate loads the default preferences, registers
 * screen-on and screen-off receivers, and starts three java.util.Timer jobs that are handed this
 * service. getCurrentApp picks the foreground package by platform level. Most lifecycle callbacks
 * other than onCreate and onStartCommand set a one-shot alarm that starts the service again 1 s
 * later (100 ms after task removal). onDestroy cancels the timers and unregisters the receivers
 * before setting that alarm.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.List;
import java.util.SortedMap;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * Background service that runs periodic checks of the foreground app and
 * schedules its own restart whenever it is stopped.
 */

public class ApplicationLockService extends Service {
    // Declare Shared Preferences
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * These start as "noAvailable" before any check has run; they are package-private like prefs
     * and prefsEditor, so the timer tasks built with this service can reach them.
     */
    String currentApp = "noAvailable";
    String lastApp = "noAvailable";
    // The watchers' timers and the screen receivers, released in onDestroy.
    private java.util.Timer foregroundTimer, periodicTimer, taskTimer;
    /**
     * Two receivers, one per screen action, so each can be registered and unregistered on its own.
     */
    private final BroadcastManager screenOnReceiver = new BroadcastManager(), screenOffReceiver = new BroadcastManager();


    /**
     * Runs ForegroundAppCheckTask at once and then every 100 ms on its own timer thread; the timer
     * is kept so onDestroy can cancel it.
     */
    private void startForegroundWatcher() {
        TimerTask taskForeground = new ForegroundAppCheckTask(this);
        (foregroundTimer = new java.util.Timer()).scheduleAtFixedRate(
                taskForeground,
                0,
                100
        );
    }

    /**
     * Runs HomePackageTask at once and then every 5000 ms, far less often than the two 100 ms
     * watchers.
     */
    private void startPeriodicCheck() {
        TimerTask taskPeriodic = new HomePackageTask(this);
        (periodicTimer = new java.util.Timer()).scheduleAtFixedRate(taskPeriodic, 0, 5000);

    }

    private void initPreferences() {
       /** Access to shared preference file **/
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
    }

    private void startTaskWatcher() {

        // LockCheckTask gets a third timer, also starting at once and repeating every 100 ms, so
        // it runs on a different thread from the foreground watcher.
        TimerTask taskCheckTask = new LockCheckTask(this);
        (taskTimer = new java.util.Timer()).scheduleAtFixedRate(
                taskCheckTask,
                0,
                100
        );

    }

    /**
     * The two filters differ only in action, screen on or screen off.
     */
    private void registerScreenReceivers() {
        IntentFilter screenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenOnFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenOnReceiver, screenOnFilter);

        IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenOffFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, screenOffFilter);
    }




    /**
     * From Lollipop (API 21) on the answer comes from usage stats; below that it comes from the
     * running-task list.
     */
    public String getCurrentApp() {
        String result = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // SDK >= 21
            result = getTopAppLollipop();

        } else {
            // SDK < 21
            result = getTopAppLegacy();
        }
        return result;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public String getTopAppLollipop() {

        // Without usage access the query finds no stats, and "noInfo" is returned.
        UsageStatsManager usm = (UsageStatsManager) this.getSystemService(Context.USAGE_STATS_SERVICE);
        long time = System.currentTimeMillis();
        // The window is the last 5 s (1000 * 5 ms) before now, so only apps used in that span can
        // be found.
        List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 5, time);

        // Sort the stats by the last time used
        if (appList != null) {
            // Keyed by last-use time, so lastKey is the most recent: stats last used at 1000 and
            // 2500 give the package of the 2500 entry. When two stats have equal times, the one
            // later in the list wins.
            SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
            for (UsageStats usageStats : appList) {
                mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
            }
            if (mySortedMap != null && !mySortedMap.isEmpty()) {
                return mySortedMap.get(mySortedMap.lastKey()).getPackageName();
            }
        }
        // Reached when no stats came back, so callers get "noInfo" instead of a package name.
        return "noInfo";
    }


    // Returns the package name of the top activity of the most recent running task
    public String getTopAppLegacy() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Asks for at most one running task and takes the top activity of the first.
        return am.getRunningTasks(1).get(0).topActivity.getPackageName();
    }


    @Override
    public IBinder onBind(Intent intent)
    {

        // The same intent and request code 1 are used each time, so a newer alarm replaces one
        // still pending instead of adding a second; FLAG_ONE_SHOT lets the pending intent fire
        // once.
        Intent restartService = new Intent(getApplicationContext(),
                this.getClass());
        restartService.setPackage(getPackageName());
        PendingIntent restartServicePI =PendingIntent.getService(getApplicationContext(),
                1, restartService,
                PendingIntent.FLAG_ONE_SHOT);
        // Schedule a restart of this service
        ((AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePI);

        // Returning null means clients cannot bind; a bind attempt only sets the restart alarm
        // above.
        return null;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Configuration changes, such as rotation, also schedule a restart.
        Intent restartService = new Intent(getApplicationContext(),
                this.getClass());
        restartService.setPackage(getPackageName());
        PendingIntent restartServicePI =PendingIntent.getService(getApplicationContext(),
                1, restartService,
                PendingIntent.FLAG_ONE_SHOT);
        // Schedule a restart of this service
        ((AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePI);

    }

    @Override
    public void onCreate() {


        super.onCreate();
        // Preferences are loaded before the timers start, since every timer's first run is
        // immediate (delay 0) and the tasks hold this service.
        initPreferences();
        registerScreenReceivers();
        startForegroundWatcher();
        startPeriodicCheck();
        startTaskWatcher();


    }

    @Override
    public void onDestroy() {

        Log.w("appLockService", "FROM SERVICE: SERVICE DESTROYED");
        // The timers are cancelled before the restart alarm is set, so this instance's threads
        // stop; the restarted instance's onCreate starts fresh ones.
        foregroundTimer.cancel();
        periodicTimer.cancel();
        taskTimer.cancel();
        // Pairs with registerScreenReceivers; the restarted instance registers its own receivers
        // again.
        unregisterReceiver(screenOnReceiver);
        unregisterReceiver(screenOffReceiver);


        Intent restartService = new Intent(getApplicationContext(),
                this.getClass());
        restartService.setPackage(getPackageName());
        PendingIntent restartServicePI =PendingIntent.getService(getApplicationContext(),
                1, restartService,
                PendingIntent.FLAG_ONE_SHOT);
        // Schedule a restart of this service
        ((AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePI);

    }



    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Log.w("appLockService", "ON LOW MEMORY LAUNCHED!");

        Intent restartService = new Intent(getApplicationContext(),
                this.getClass());
        restartService.setPackage(getPackageName());
        PendingIntent restartServicePI =PendingIntent.getService(getApplicationContext(),
                1, restartService,
                PendingIntent.FLAG_ONE_SHOT);
        // Schedule a restart of this service
        ((AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePI);

    }


    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);

        Intent restartService = new Intent(getApplicationContext(),
                this.getClass());
        restartService.setPackage(getPackageName());
        PendingIntent restartServicePI =PendingIntent.getService(getApplicationContext(),
                1, restartService,
                PendingIntent.FLAG_ONE_SHOT);
        // Schedule a restart of this service
        ((AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePI);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // START_STICKY asks the system to recreate the service after killing it; the start intent,
        // which can then be null, is not read here.
        return Service.START_STICKY;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.w("appLockService", "ON TASK REMOVED LAUNCHED!");
        Intent restartService = new Intent(getApplicationContext(),
                this.getClass());
        restartService.setPackage(getPackageName());
        PendingIntent restartServicePI = PendingIntent.getService(
                getApplicationContext(), 1, restartService,
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // Unlike the other callbacks, this restart comes 100 ms after the app's task is removed,
        // not 1000 ms.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 100,
                restartServicePI);

    }

    @Override
    public void onTrimMemory(int level) {

        super.onTrimMemory(level);

        // Any trim level schedules the restart.
        Intent restartService = new Intent(getApplicationContext(),
                this.getClass());
        restartService.setPackage(getPackageName());
        PendingIntent restartServicePI =PendingIntent.getService(getApplicationContext(),
                1, restartService,
                PendingIntent.FLAG_ONE_SHOT);
        // Schedule a restart of this service
        ((AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePI);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Intent restartService = new Intent(getApplicationContext(),
                this.getClass());
        restartService.setPackage(getPackageName());
        PendingIntent restartServicePI =PendingIntent.getService(getApplicationContext(),
                1, restartService,
                PendingIntent.FLAG_ONE_SHOT);
        // Schedule a restart of this service
        ((AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePI);
        // super.onUnbind returns false, so a later bind goes to onBind again rather than onRebind.
        return super.onUnbind(intent);
    }


}
