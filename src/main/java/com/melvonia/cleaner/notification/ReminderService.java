/*
 * Weekly reminder: when started with an intent, it posts a rank reminder if the stats file is more
 * than a week old, then sets an alarm to start itself again a week later. Binding hands back a
 * ReminderBinder holding the service.
 */
package com.melvonia.cleaner.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.ranking.RankCalculator;

import java.io.File;

public class ReminderService extends Service {
    private final IBinder binder = new ReminderBinder(this);

    /**
     * Builds fresh stats and rank on each call and posts under id 29, so a tap opens the main
     * screen.
     */
    public static void showReminder(Context context) {
        CleanerStats cleanerStats = new CleanerStats(context);
        RankCalculator rankCalculator = new RankCalculator(context, cleanerStats);
        NotificationHelper.showNotification(context,
                29, context.getString(R.string.reminder) +
                        ", " + rankCalculator.getRankName() + "!");

    }

    public static boolean isStatsOutdated(Context context) {
        // File.lastModified gives 0 for a missing file, so having no stats file counts as
        // outdated.
        long latestMod = new File(WhitelistStore.getStorageDir(context) + "/stats.s").lastModified();
        // Older than one week
        return latestMod < System.currentTimeMillis() - 604800000L;
    }

    public static void scheduleNextCheck(Context context) {
        Intent intent = new Intent(context, ReminderService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        // The same component and request code match the earlier alarm, so cancelling first leaves
        // only one pending check.
        alarmManager.cancel(pendingIntent);
        // Check again in one week
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 604800000L, pendingIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {
        // A null intent comes from the system restarting the sticky service; that path skips the
        // check and does not reschedule.
        if (intent != null) {
            if (isStatsOutdated(getBaseContext())) {
                showReminder(getBaseContext());
            }
            scheduleNextCheck(getBaseContext());
            return super.onStartCommand(intent, flags, startid);
        }
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

}
