/*
 * Tests of boot-time behaviour and its manager screen. The screen lists installed apps that ask
 * for the boot-completed permission, with the extra app C shown once show-all is ticked, and it
 * keeps its ticks across a restart. A BOOT_COMPLETED broadcast kills the whitelisted apps twice, a
 * few seconds apart, and re-arms the clean-up, reminder and scheduler alarms. Three fake packages
 * are installed before each test, and only names with the com.test. prefix are compared.
 */
package com.melvonia.cleaner.actions.autostartmanager;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.actions.FreeingActivityManager;
import com.melvonia.cleaner.actions.TestApps;
import com.melvonia.cleaner.actions.autoactions.actions.scheduler.SchedulerTask;
import com.melvonia.cleaner.data.AppClosedCounter;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.utils.SchedulerStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FreeingActivityManager.class)
public class AutoStartTest {
    /**
     * A asks for RECEIVE_BOOT_COMPLETED, B for INTERNET and C for WAKE_LOCK; C alone is installed
     * with the second argument set to true.
     */
    private static final String A = "com.test.alpha", B = "com.test.beta", C = "com.test.core";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestApps.install(A, "Alpha", false, true, 1, 1, 1, "android.permission.RECEIVE_BOOT_COMPLETED");
        TestApps.install(B, "Beta", false, true, 1, 1, 1, "android.permission.INTERNET");
        TestApps.install(C, "Core", true, true, 1, 1, 1, "android.permission.WAKE_LOCK");
        FreeingActivityManager.killed.clear();
    }

    /** The test packages listed. */
    private static List<String> listed(AutoStartManagerActivity a) {
        // Other packages on the simulated device may be listed too, so only com.test. names are
        // kept, in adapter order.
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < a.adapter.getCount(); i++)
            if (((String) a.adapter.getItem(i)).startsWith("com.test.")) listed.add((String) a.adapter.getItem(i));
        return listed;
    }

    /**
     * Inflates the package's row through getView with no recycled view, so the box reflects what
     * the adapter holds now; fails the test if the package is not listed.
     */
    private static CheckBox box(AutoStartManagerActivity a, String pkg) {
        for (int i = 0; i < a.adapter.getCount(); i++)
            if (a.adapter.getItem(i).equals(pkg))
                return (CheckBox) a.adapter.getView(i, null, a.listView).findViewById(R.id.chkboxFile);
        throw new AssertionError(pkg + " not listed");
    }

    /** The system's BOOT_COMPLETED, delivered to the receivers that the manifest registers. */
    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper lets the receivers handle the broadcast before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void managerListsBootAppsAndKeepsTicks() {
        ActivityController<AutoStartManagerActivity> c = Robolectric.buildActivity(AutoStartManagerActivity.class).setup();
        AutoStartManagerActivity a = c.get();
        // Only A asks for the boot permission, so only A is listed by default.
        assertEquals(Arrays.asList(A), listed(a));
        ((CheckBox) a.findViewById(R.id.cbShowAllApps)).setChecked(true);
        assertEquals(Arrays.asList(A, C), listed(a));
        ((CheckBox) a.findViewById(R.id.cbShowAllApps)).setChecked(false);

        box(a, A).setChecked(true);
        ((CheckBox) a.findViewById(R.id.cbEndEverything)).setChecked(true);
        // The ticked app and End everything must survive the pause, stop, restart, start and
        // resume cycle.
        c.pause().stop().restart().start().resume();

        assertTrue(box(a, A).isChecked());
        assertTrue(((CheckBox) a.findViewById(R.id.cbEndEverything)).isChecked());
    }

    @Test
    public void bootKillsTickedAppsTwiceAndRearmsAlarms() {
        WhitelistStore.saveWhitelist(new ArrayList<>(Arrays.asList(A, B)), app);
        WhitelistStore settings = new WhitelistStore();
        settings.load(app);
        settings.setActive(true);
        // Hour index 2 and minute index 30 should produce the 9,000,000 ms clean-up interval
        // checked below.
        settings.setHourIndex(2);
        settings.setMinuteIndex(30);
        settings.save(app);
        SchedulerTask task = new SchedulerTask(1);
        task.setActive(true);
        SchedulerStorage.saveSchedulers(app, new ArrayList<>(Arrays.asList(task)));

        boot();
        // The first pass runs during the broadcast and kills the whitelist in its stored order.
        assertEquals(Arrays.asList(A, B), FreeingActivityManager.killed);
        assertEquals(Integer.valueOf(1), AppClosedCounter.loadCounts(app).get(B));
        // Five seconds of simulated time let the delayed second pass run, so A's closed count
        // reaches 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Integer.valueOf(2), AppClosedCounter.loadCounts(app).get(A));

        List<String> alarms = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            alarms.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName() + " " + alarm.getIntervalMs());
        // 2 × 3,600,000 + 30 × 60,000 = 9,000,000 ms, from the hour and minute indexes saved
        // above.
        assertTrue(alarms.toString(), alarms.contains(".actions.autoactions.actions.autocleanup.AutoCleanService " + (2 * 3600000L + 30 * 60000L)));
        // The reminder alarm is armed with interval 0, so it does not repeat.
        assertTrue(alarms.toString(), alarms.contains(".notification.ReminderService 0"));
        // The scheduler alarm repeats every 86,400,000 ms, once a day.
        assertTrue(alarms.toString(), alarms.contains(".actions.autoactions.actions.scheduler.SchedulerReceiver 86400000"));
        settings.load(app);
        assertTrue(settings.getLastCleanTime() > 0); // the auto clean-up countdown starts from the boot
    }

    @Test
    public void bootWithEndEverythingKillsAllRunningApps() {
        WhitelistStore settings = new WhitelistStore();
        settings.load(app);
        settings.setEndEverything(true);
        settings.save(app);
        // Two simulated running processes that are in no whitelist.
        FreeingActivityManager.running("com.run.one", "com.run.two");

        boot();
        assertTrue(FreeingActivityManager.killed.containsAll(Arrays.asList("com.run.one", "com.run.two")));
        // A is installed but not running, so End everything must not kill it.
        assertFalse(FreeingActivityManager.killed.contains(A));
    }
}
