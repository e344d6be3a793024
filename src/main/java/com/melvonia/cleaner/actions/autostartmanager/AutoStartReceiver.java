/*
 * Runs on boot completion, since alarms set through AlarmManager do not survive a reboot; other
 * actions are ignored. When end-everything is on or the whitelist is non-empty, it kills apps at
 * once and again 4 seconds later through ReceiverRunnable, adding each killed package to the
 * AppClosedCounter counts. It then re-arms the alarms of every active SchedulerTask, the repeating
 * auto-clean alarm and the reminder check.
 */
package com.melvonia.cleaner.actions.autostartmanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.format.DateUtils;

import com.melvonia.cleaner.actions.autoactions.actions.autocleanup.AutoCleanService;
import com.melvonia.cleaner.actions.autoactions.actions.scheduler.SchedulerTask;
import com.melvonia.cleaner.data.AppClosedCounter;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.notification.ReminderService;
import com.melvonia.cleaner.utils.CleanerUtils;
import com.melvonia.cleaner.utils.SchedulerStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AutoStartReceiver extends BroadcastReceiver {

    /**
     * postDelayed queues the second pass on the looper of the thread that created this receiver.
     */
    private Handler handler = new Handler();

    private void scheduleActiveAlarms(final Context context) {
        try {
            if (SchedulerStorage.hasActiveSchedulers(context)) {
                final ArrayList<SchedulerTask> schedulers = SchedulerStorage.loadSchedulers(context);
                for (final SchedulerTask scheduler : schedulers) {
                    if (scheduler.getActive()) {
                        SchedulerTask.scheduleAlarms(context, scheduler);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleAutoClean(final WhitelistStore settings, final Context context) {
        try {
            if (settings.isActive()) {
                // In milliseconds, e.g. 2 h 30 min gives 2 × 3,600,000 + 30 × 60,000 = 9,000,000;
                // the first run is one interval from now.
                long interval = settings.getIntervalHours() * DateUtils.HOUR_IN_MILLIS + DateUtils.MINUTE_IN_MILLIS * settings.getIntervalMinutes();
                // With 0 hours and 0 minutes no alarm is armed.
                if (interval != 0) {
                    Intent cleanServiceIntent = new Intent(context, AutoCleanService.class);
                    PendingIntent cleanService = PendingIntent.getService(context, 0, cleanServiceIntent, 0);
                    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, cleanService);
                    // Stores the time the alarm was armed as the last clean time.
                    settings.setLastCleanTime(System.currentTimeMillis());
                    settings.save(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-private so ReceiverRunnable can call it for the delayed pass. With end-everything
     * on, killAndListApps supplies the killed list; otherwise each whitelisted package is kept
     * only when killProcess returns true. Counts are loaded, incremented and saved on every call,
     * so both passes add to them.
     */
    final void applyAutoStartPolicy(final WhitelistStore settings, final Context context, final ArrayList autoStartApps) {
        try {
            ArrayList killedApps = new ArrayList();
            if (settings.isEndEverything()) {
                killedApps = CleanerUtils.killAndListApps(context, false, null);
            } else {
                final Iterator iterator = autoStartApps.iterator();
                while (iterator.hasNext()) {
                    final String app = (String) iterator.next();
                    if (CleanerUtils.killProcess(context, app)) {
                        killedApps.add(app);
                    }
                }
            }
            final HashMap saved = AppClosedCounter.loadCounts(context); //saved stats
            AppClosedCounter.incrementCounts(saved, killedApps); //add new stats
            AppClosedCounter.saveCounts(saved, context); // save it
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                final ArrayList autoStartApps = WhitelistStore.loadWhitelist(context);
                final WhitelistStore settings = new WhitelistStore();
                settings.load(context);

                // This check also means autoStartApps is non-null whenever the per-package loop in
                // applyAutoStartPolicy runs.
                if (settings.isEndEverything() || (autoStartApps != null && autoStartApps.size() > 0)) {
                    applyAutoStartPolicy(settings, context, autoStartApps);  // Apply the auto start policy immediately
                    ReceiverRunnable runnable = new ReceiverRunnable(this, settings, context, autoStartApps);
                    handler.postDelayed(runnable, 4000); // run again 4 seconds later
                }
                scheduleActiveAlarms(context); //schedule scheduler
                scheduleAutoClean(settings, context); //schedule autoclean
                ReminderService.scheduleNextCheck(context); // schedule reminder

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
