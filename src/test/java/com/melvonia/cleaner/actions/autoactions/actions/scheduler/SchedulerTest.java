/*
 * Tests of scheduled tasks: the list screen and its activate box, the editor with its presets,
 * saving and deleting, and the effect of a task's start and end alarms on Wi-Fi, Bluetooth, sync,
 * running apps, stats and notifications. Tasks are written through SchedulerStorage and read back
 * by id. Alarms are told apart by PendingIntent request code, id + 400 for the start and id + 800
 * for the end, the scheme that receive and the assertions rely on. Some tests move the default
 * time zone so that the current instant falls at a chosen local time, and tearDown restores the
 * zone captured when the test object was built.
 */
package com.melvonia.cleaner.actions.autoactions.actions.scheduler;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.actions.FreeingActivityManager;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.utils.SchedulerStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FreeingActivityManager.class)
public class SchedulerTest {
    /**
     * Captured when the test object is built, before any test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FreeingActivityManager.killed.clear();
    }

    /**
     * The end minute is 59 when the end hour is 23 and 30 otherwise, so hours 0 to 23 show as
     * 00:00 - 23:59 and hours 22 to 6 show as 22:00 - 06:30. Days are digit strings: "1234567"
     * shows every day and "71" shows Sa Su.
     */
    private static SchedulerTask task(int id, String name, int sh, int eh, String days, boolean active, String tag) {
        SchedulerTask t = new SchedulerTask(id);
        t.setName(name);
        t.setStartHour(sh);
        t.setEndHour(eh);
        t.setEndMinute(eh == 23 ? 59 : 30);
        t.setDays(days);
        t.setActive(active);
        t.setTag(tag);
        t.setNotificationText("Quiet time");
        return t;
    }

    /**
     * Replaces the whole stored list with exactly these tasks.
     */
    private void store(SchedulerTask... tasks) {
        SchedulerStorage.saveSchedulers(app, new ArrayList<>(Arrays.asList(tasks)));
    }

    /**
     * Returns null when no task has the id, which is how a deletion is checked.
     */
    private SchedulerTask stored(int id) {
        for (Object o : SchedulerStorage.loadSchedulers(app)) {
            if (((SchedulerTask) o).getScheduleId() == id) return (SchedulerTask) o;
        }
        return null;
    }

    /** Request codes of the alarms armed now. */
    private Set<Integer> alarmCodes() {
        // Request codes are collected into a set, so repeated arming of the same code counts once.
        Set<Integer> codes = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            codes.add(shadowOf(a.operation).getRequestCode());
        }
        return codes;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Arms the stored task's daily alarms and fires its start (command 1) or end (command 2) alarm. */
    private void receive(int id, int command) throws Exception {
        // Arms the alarms first so they exist even if no screen armed them. Then only the
        // PendingIntent with the matching code is sent: for task 5, start is 5 + 400 = 405 and end
        // is 5 + 800 = 805.
        SchedulerTask.scheduleAlarms(app, stored(id));
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(a.operation).getRequestCode() == id + 400 * command) a.operation.send();
        }
        // Lets the work started by the sent intent finish on the main thread before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // TimeZone.setDefault is JVM-wide, so a shifted zone would leak into later tests.
        TimeZone.setDefault(zone);
    }

    @Test
    public void listShowsTasksAndTheActiveBoxSavesAndArmsOrCancels() {
        // Local time is set to noon, so 00:00 - 23:59 is running now whenever the test runs.
        TimeZone.setDefault(new SimpleTimeZone((int) (43200000L - System.currentTimeMillis() % 86400000L), "noon"));
        // The zone offset is noon minus the UTC time of day. For example, at 10:00 UTC the offset
        // is 43,200,000 − 36,000,000 = 7,200,000 ms, a +2 h zone in which it is 12:00.
        SchedulerTask gym = task(1, "Gym", 0, 23, "1234567", true, "");
        gym.setSilent(true);
        store(gym, task(2, "Night", 22, 6, "71", false, ""));

        // setup lays the list out, so its rows exist as children in stored order.
        SchedulerManagerActivity act = Robolectric.buildActivity(SchedulerManagerActivity.class).setup().get();
        ListView list = act.findViewById(R.id.lvScheduler);
        View row1 = list.getChildAt(0), row2 = list.getChildAt(1);
        assertEquals("Gym", text(row1, R.id.tvSchedulerName));
        assertEquals("00:00 - 23:59", text(row1, R.id.tvSchedulerTime));
        // Days are listed Monday first, each name followed by a space, including the last.
        assertEquals("Mo Tu We Th Fr Sa Su ", text(row1, R.id.tvWeekdays));
        // Gym is active on every day and its 00:00 - 23:59 window holds local noon, so it is
        // marked running.
        assertEquals(View.VISIBLE, row1.findViewById(R.id.tvRunning).getVisibility());
        assertEquals("22:00 - 06:30", text(row2, R.id.tvSchedulerTime));
        assertEquals("Sa Su ", text(row2, R.id.tvWeekdays));
        // Night is inactive and 22:00 - 06:30 does not hold noon, so its running mark stays
        // hidden.
        assertEquals(View.INVISIBLE, row2.findViewById(R.id.tvRunning).getVisibility());
        CheckBox box2 = row2.findViewById(R.id.chkboxActivateScheduler);
        assertFalse(box2.isChecked());

        // Ticking saves task 2 as active and arms its start (2 + 400) and end (2 + 800) alarms.
        box2.performClick();
        assertTrue(stored(2).getActive());
        assertTrue(alarmCodes().containsAll(Arrays.asList(402, 802)));

        ((CheckBox) row1.findViewById(R.id.chkboxActivateScheduler)).performClick();
        // Unticking task 1 saves it inactive and cancels both 401 and 801.
        assertFalse(stored(1).getActive());
        assertFalse(alarmCodes().contains(401));
        assertFalse(alarmCodes().contains(801));

        // Windows over midnight (23:00 - 07:00, 14:30 - 14:10) run from their start minute on.
        SchedulerTask night = task(3, "Night", 23, 7, "1234567", true, ""), late = task(4, "Late", 14, 14, "1234567", true, "");
        // Night runs 23:00 - 07:00 and Late runs 14:30 - 14:10, so both wrap past midnight.
        night.setEndMinute(0);
        late.setStartMinute(30);
        late.setEndMinute(10);
        // Minutes after local midnight: 1380 is 23:00, 1439 is 23:59, 870 is 14:30 and 929 is
        // 15:29. Times from 1380 on are checked against Night and the rest against Late.
        for (int at : new int[]{23 * 60, 23 * 60 + 59, 14 * 60 + 30, 15 * 60 + 29}) {
            // Same offset trick in minutes. At 870, local time becomes 870 × 60,000 = 52,200,000
            // ms past midnight, which is 14:30.
            TimeZone.setDefault(new SimpleTimeZone((int) (at * 60000L - System.currentTimeMillis() % 86400000L), "at"));
            assertTrue(at + " min", SchedulerTask.isActiveNow(app, at >= 23 * 60 ? night : late));
        }
    }

    @Test
    public void editorFillsPresetsSavesShowsAgainArmsAndDeletes() {
        // The list screen stays open so that it can react to the "load" that saving posts and
        // re-arm the alarms checked after the save.
        Robolectric.buildActivity(SchedulerManagerActivity.class).setup();
        ActivityController<SchedulerEditActivity> c = Robolectric.buildActivity(SchedulerEditActivity.class).setup();
        SchedulerEditActivity ed = c.get();
        // Idling lets the preset spinner's first selection fill the fields before they are read.
        ShadowLooper.idleMainLooper();
        // A new task opens on the Night preset.
        assertEquals("Night", ((EditText) ed.findViewById(R.id.edName)).getText().toString());
        assertEquals(23, (int) ((TimePicker) ed.findViewById(R.id.tpFrom)).getCurrentHour());
        assertTrue(((CheckBox) ed.findViewById(R.id.chkboxSunday)).isChecked());

        ((Spinner) ed.findViewById(R.id.spinPresets)).setSelection(3); // Work
        // Choosing position 3 only fills the fields after the posted selection callback runs.
        ShadowLooper.idleMainLooper();
        assertEquals("Work", ((EditText) ed.findViewById(R.id.edName)).getText().toString());
        assertEquals(8, (int) ((TimePicker) ed.findViewById(R.id.tpFrom)).getCurrentHour());
        assertEquals(17, (int) ((TimePicker) ed.findViewById(R.id.tpUntil)).getCurrentHour());
        assertTrue(((CheckBox) ed.findViewById(R.id.chkboxFriday)).isChecked());
        assertFalse(((CheckBox) ed.findViewById(R.id.chkboxSunday)).isChecked());

        ((EditText) ed.findViewById(R.id.edName)).setText("Office");
        ((CheckBox) ed.findViewById(R.id.chkboxWiFi)).setChecked(true);
        ((CheckBox) ed.findViewById(R.id.chkboxEndApps)).setChecked(false);
        ((EditText) ed.findViewById(R.id.edNotificationText)).setText("At work");
        // The create button must save the task and finish the editor.
        ed.findViewById(R.id.btnCreateSchedulerTask).performClick();
        assertTrue(ed.isFinishing());
        c.pause().stop().destroy();

        // The first task saved into empty storage gets id 0.
        SchedulerTask t = stored(0);
        assertEquals("Office", t.getName());
        assertEquals(8, t.getStartHour());
        // "23456" matches the Work preset's boxes, with Friday ticked and Sunday unticked.
        assertEquals("23456", t.getDays());
        // Ticking Wi-Fi and unticking end apps give a tag that has 3 and 7 but no 1; other digits
        // are not checked.
        assertTrue(t.getTag().contains("3") && t.getTag().contains("7") && !t.getTag().contains("1"));
        assertEquals("At work", t.getNotificationText());
        // Saving posts "load": the open list re-arms the active task's start and end alarms.
        assertTrue(alarmCodes().containsAll(Arrays.asList(400, 800)));

        // The "id" extra opens the stored task 0 for editing instead of a new preset.
        ed = Robolectric.buildActivity(SchedulerEditActivity.class, new Intent().putExtra("id", 0)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Office", ((EditText) ed.findViewById(R.id.edName)).getText().toString());
        assertTrue(((CheckBox) ed.findViewById(R.id.chkboxWiFi)).isChecked());
        assertEquals("At work", ((EditText) ed.findViewById(R.id.edNotificationText)).getText().toString());

        // Deleting removes the task from storage and cancels its 400 and 800 alarms.
        ed.findViewById(R.id.btnDeleteSchedulerTask).performClick();
        assertNull(stored(0));
        assertFalse(alarmCodes().contains(400));
        assertFalse(alarmCodes().contains(800));
    }

    @Test
    public void scheduledStartSwitchesOffWhatIsOnRecordsItKillsAppsAndNotifies() throws Exception {
        // Wi-Fi, Bluetooth and auto-sync all start switched on, so the start alarm has something
        // to switch off.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        FreeingActivityManager.running("com.game.one");
        // Task 5 runs every day from 00:00 to 23:59, with the tag "134678".
        store(task(5, "Night", 0, 23, "1234567", true, "134678"));

        // Fires the start alarm, request code 5 + 400 = 405.
        receive(5, 1);

        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        SchedulerTask t = stored(5);
        // After the start, the task's extra data must hold the digits 3, 4, 6 and 8; the end alarm
        // reads this record back.
        for (String d : new String[]{"3", "4", "6", "8"}) assertTrue(t.getExtraData().contains(d));
        assertTrue(t.getSilent());
        assertEquals(Arrays.asList("com.game.one"), FreeingActivityManager.killed);
        // One killed app raises the stored apps-closed count to 1.
        assertEquals(1, new CleanerStats(app).getAppsClosed());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The task's notification text from task() is posted under id 0.
        assertEquals("Quiet time", shadowOf(shadowOf(nm).getNotification(0)).getContentText().toString());
    }

    @Test
    public void scheduledEndRestoresOnlyWhatTheStartSwitchedOffAndAddsRunTime() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // Bluetooth is already off before the start, so the end must leave it off rather than
        // switch it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ContentResolver.setMasterSyncAutomatically(true);
        store(task(6, "Work", 0, 23, "1234567", true, "3678"));
        receive(6, 1);
        SchedulerTask t = stored(6);
        // Back-dating lastRun by one hour means the end must add at least 3,600,000 ms to the time
        // saved.
        t.setLastRun(System.currentTimeMillis() - 3600000L);
        SchedulerTask.saveSchedule(app, t);
        receive(6, 1); // a start alarm while the task still runs leaves its record alone
        long before = new CleanerStats(app).getTimeSaved();

        // Fires the end alarm, request code 6 + 800 = 806.
        receive(6, 2);

        assertTrue(wifi.isWifiEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(new CleanerStats(app).getTimeSaved() - before >= 3600000L);
        assertFalse(stored(6).getSilent());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The end removes the notification that the start posted under id 0.
        assertNull(shadowOf(nm).getNotification(0));

        // A phone without Bluetooth runs and ends the task all the same.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        // With Bluetooth unsupported, the start still marks the task silent and the end clears
        // that mark.
        receive(6, 1);
        assertTrue(stored(6).getSilent());
        receive(6, 2);
        assertFalse(stored(6).getSilent());
    }
}
