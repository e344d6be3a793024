/*
 * Robolectric tests of the auto clean-up feature. They cover the settings screen, which persists
 * its values through WhitelistStore and arms or cancels a repeating alarm aimed at
 * AutoCleanService. They also cover the restart and whitelist buttons, a service run that kills
 * running apps outside the whitelist and records counts, freed memory and a notification, and the
 * menu screen's two buttons. FreeingActivityManager replaces the ActivityManager, and its static
 * killed list is shared by every test. Each test reads saved state back through a fresh
 * WhitelistStore rather than through the activity.
 */
package com.melvonia.cleaner.actions.autoactions.actions.autocleanup;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.actions.FreeingActivityManager;
import com.melvonia.cleaner.actions.appmanager.AppManagerActivity;
import com.melvonia.cleaner.actions.autoactions.actions.scheduler.SchedulerManagerActivity;
import com.melvonia.cleaner.data.AppClosedCounter;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.data.WhitelistStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FreeingActivityManager.class)
public class AutoCleanTest {
    /**
     * Intent extra key that the menu screen receives and is expected to pass on unchanged to
     * AutoCleanUpActivity.
     */
    private static final String COLOR = "com.vivek.droid.optimizer.color";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // killed is static, so without clearing it would still hold kills made by earlier tests in
        // the same JVM.
        FreeingActivityManager.killed.clear();
    }

    /**
     * Robolectric's shadow AlarmManager keeps every alarm set and not yet cancelled, with its
     * interval, trigger time and PendingIntent.
     */
    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private CheckBox box(ActivityController<AutoCleanUpActivity> c, int id) {
        return c.get().findViewById(id);
    }

    @Test
    public void settingsAreSavedShownAgainAndArmOrCancelTheAlarm() {
        ActivityController<AutoCleanUpActivity> c = Robolectric.buildActivity(AutoCleanUpActivity.class).setup();
        ((Spinner) c.get().findViewById(R.id.spinnerHour)).setSelection(2);
        ((Spinner) c.get().findViewById(R.id.spinnerMinute)).setSelection(30);
        // Spinner selections reach their listeners through posted main-thread work; idling runs it
        // before the boxes change and the screen closes.
        ShadowLooper.idleMainLooper();
        box(c, R.id.cbEndApps).setChecked(true);
        box(c, R.id.chkboxShowToast).setChecked(true);
        box(c, R.id.cbCleanCache).setChecked(false);
        // The store is only read after pause, stop and destroy, so the screen must have written
        // its settings somewhere in that sequence.
        c.pause().stop().destroy();
        WhitelistStore s = new WhitelistStore();
        s.load(app);
        assertEquals(2, s.getHourIndex());
        assertEquals(30, s.getMinuteIndex());
        assertTrue(s.isEndApps() && s.isShowToast());
        // The activation box was never touched, so the feature stays off and no alarm may be
        // armed.
        assertFalse(s.isCleanCache() || s.isActive());
        assertTrue(alarms().isEmpty());

        // A new visit shows the stored values; switching on alone arms the alarm at the interval.
        c = Robolectric.buildActivity(AutoCleanUpActivity.class).setup();
        assertEquals(2, ((Spinner) c.get().findViewById(R.id.spinnerHour)).getSelectedItemPosition());
        assertEquals(30, ((Spinner) c.get().findViewById(R.id.spinnerMinute)).getSelectedItemPosition());
        assertTrue(box(c, R.id.cbEndApps).isChecked());
        assertFalse(box(c, R.id.cbCleanCache).isChecked());
        // performClick toggles the box as a tap would, so the click handling runs, unlike a bare
        // setChecked.
        box(c, R.id.chkboxActivateAutoCleanUp).performClick();
        c.pause();
        assertEquals(1, alarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
        // Hour index 2 and minute index 30 give 2 × 3,600,000 + 30 × 60,000 = 9,000,000 ms, so the
        // indexes map straight to hours and minutes.
        assertEquals(9000000L, alarm.interval);
        assertEquals(AutoCleanService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The alarm was armed a moment ago, so the countdown shows the whole 2:30 interval.
        assertEquals("Next clean-up in 2:30 hours.", ((TextView) c.get().findViewById(R.id.tvNextTime)).getText().toString());
        c.stop().destroy();

        // A later visit counts down from when the alarm was armed; switching off cancels it.
        c = Robolectric.buildActivity(AutoCleanUpActivity.class).setup();
        String next = ((TextView) c.get().findViewById(R.id.tvNextTime)).getText().toString();
        // A minute boundary may pass between arming and this visit, so 2:29 is accepted as well as
        // 2:30.
        assertTrue(next, next.matches("Next clean-up in 2:(29|30) hours\\."));
        box(c, R.id.chkboxActivateAutoCleanUp).performClick();
        c.pause();
        // Unticking and pausing must cancel the alarm and save the feature as inactive.
        assertTrue(alarms().isEmpty());
        s.load(app);
        assertFalse(s.isActive());
    }

    @Test
    public void restartRunsACleanAndWhitelistOpensTheAppManager() {
        WhitelistStore s = new WhitelistStore();
        s.load(app);
        s.setActive(true);
        s.setCleanCache(true);
        s.save(app);
        AutoCleanUpActivity act = Robolectric.buildActivity(AutoCleanUpActivity.class).setup().get();

        act.findViewById(R.id.btnRestart).performClick();
        // Restart starts AutoCleanService at once, besides re-arming the repeating alarm.
        assertEquals(AutoCleanService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(1, alarms().size());
        s.load(app);
        // The alarm fires one interval after the stored last clean time, so trigger minus interval
        // must match it to within one second.
        assertEquals(alarms().get(0).triggerAtTime - alarms().get(0).interval, s.getLastCleanTime(), 1000);

        act.findViewById(R.id.btnManageWhitelistAutoClean).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(AppManagerActivity.class.getName(), next.getComponent().getClassName());
        // The app manager is opened with the boolean extra "whitelist" set to true.
        assertTrue(next.getBooleanExtra("whitelist", false));
    }

    @Test
    public void runEndsAppsSparingTheWhitelistRecordsThemAndNotifies() {
        WhitelistStore s = new WhitelistStore();
        s.load(app);
        s.setEndApps(true);
        s.setUseWhitelist(true);
        s.setShowToast(true);
        s.save(app);
        // com.keep.me is whitelisted and, with useWhitelist on, must survive the run while
        // com.end.me is killed.
        WhitelistStore.saveWhitelist(new ArrayList<>(Arrays.asList("com.keep.me")), app);
        FreeingActivityManager.running("com.keep.me", "com.end.me");
        long freedBefore = new CleanerStats(app).getTotalFreedMemory();
        // The test device's free memory starts where the last kill left it.
        ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses("none");
        // Drops the priming kill of "none" so that only the service's kills are compared below.
        FreeingActivityManager.killed.clear();

        // startCommand with flags 0 and start id 1 runs the service's command handling
        // synchronously.
        Robolectric.buildService(AutoCleanService.class, new Intent()).create().startCommand(0, 1);

        assertEquals(Arrays.asList("com.end.me"), FreeingActivityManager.killed);
        // The closed-app counter for the one killed package goes from nothing to 1.
        assertEquals(1, AppClosedCounter.getCount(AppClosedCounter.loadCounts(app), "com.end.me"));
        CleanerStats stats = new CleanerStats(app);
        // One kill is expected to add exactly FreeingActivityManager.FREED to the stored total of
        // freed memory.
        assertEquals(FreeingActivityManager.FREED, stats.getTotalFreedMemory() - freedBefore);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String text = shadowOf(shadowOf(nm).getNotification(69)).getContentText().toString();
        // Only the start of the text is fixed; the rest of the notification may vary.
        assertTrue(text, text.startsWith("1 apps closed"));
    }

    @Test
    public void menuButtonsOpenAutoCleanUpAndTheScheduler() {
        AutoCleanersActivity act = Robolectric.buildActivity(AutoCleanersActivity.class,
                new Intent().putExtra(COLOR, 0xFF00FF00)).setup().get();
        act.findViewById(R.id.btnStartAutoCleanUpActivity).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(AutoCleanUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0xFF00FF00, next.getIntExtra(COLOR, 0));
        act.findViewById(R.id.btnStartSchedulersActivity).performClick();
        assertEquals(SchedulerManagerActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
