/*
 * Tests the weekly reminder and the notification helper under Robolectric. runWithStatsAge saves
 * the stats file, backdates its modification time and runs ReminderService once. The tests then
 * read notification id 29 from the shadow NotificationManager and the next alarm from the shadow
 * AlarmManager. The helper test posts to several ids and checks which screen each notification's
 * content intent opens.
 */
package com.melvonia.cleaner.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.actions.autoactions.actions.autocleanup.AutoCleanUpActivity;
import com.melvonia.cleaner.actions.autoactions.actions.scheduler.SchedulerManagerActivity;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.main.MainActivity;
import com.melvonia.cleaner.ranking.RankCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Seven days in milliseconds: 7 * 24 * 3600 * 1000 = 604800000.
     */
    private static final long WEEK = 604800000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

    private void runWithStatsAge(long ageMs) throws Exception {
        new CleanerStats(app).save(false);
        // File.setLastModified returns false on a file that does not exist, so the save above must
        // come first for the backdating to take effect.
        File stats = new File(WhitelistStore.getStorageDir(app) + "/stats.s");
        stats.setLastModified(System.currentTimeMillis() - ageMs);
        // Creates the service and delivers one start command (flags 0, start id 1), which is when
        // the stats age is judged.
        Robolectric.buildService(ReminderService.class, new Intent()).create().startCommand(0, 1);
    }

    private void assertRearmedForAWeek() {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The window accepts up to one minute between scheduling and this check; an alarm set at
        // now + WEEK and read 5 s later gives WEEK - 5000, which passes.
        long due = alarms.getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        assertTrue(due > WEEK - 60000 && due <= WEEK);
    }

    @Test
    public void oldStatsPostReminderWithRankAndRearm() throws Exception {
        // WEEK + 86400000 is eight days, one day past the reminder age.
        runWithStatsAge(WEEK + 86400000L);
        Notification n = notifications.getNotification(29);
        // The expected rank name is computed from freshly loaded stats, just as the service would
        // read them.
        String rank = new RankCalculator(app, new CleanerStats(app)).getRankName();
        assertEquals(app.getString(R.string.reminder) + ", " + rank + "!",
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertRearmedForAWeek();
    }

    @Test
    public void recentStatsPostNothingButRearm() throws Exception {
        // One day old is under a week: nothing is posted, but the alarm is still set again.
        runWithStatsAge(86400000L);
        assertNull(notifications.getNotification(29));
        assertRearmedForAWeek();
    }

    @Test
    public void notificationIdsOpenTheirScreens() {
        Class<?>[] targets = {SchedulerManagerActivity.class, MainActivity.class, AutoCleanUpActivity.class};
        // Ids pair with targets by index: 0 opens SchedulerManagerActivity, 29 MainActivity and 69
        // AutoCleanUpActivity.
        int[] ids = {0, 29, 69};
        for (int i = 0; i < ids.length; i++) {
            NotificationHelper.showNotification(app, ids[i], "line one\nline two");
            Notification n = notifications.getNotification(ids[i]);
            assertEquals(targets[i].getName(),
                    shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        NotificationHelper.showNotification(app, 5, "not posted");
        // A count of 3 shows that id 5, which is not one of the three, posted nothing.
        assertEquals(3, notifications.size());
        NotificationHelper.cancelNotification(app, 29);
        assertNull(notifications.getNotification(29));
    }
}
