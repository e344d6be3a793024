/*
 * Opens the settings screen through the dashboard's settings button with no running apps, building
 * it from the intent the main screen started. The tests check that the chosen widget update
 * interval is stored and re-armed as a repeating alarm when the screen pauses, and that its
 * buttons create a launcher shortcut, clear the closed-apps counter, open the app lock and
 * one-click settings, and send the user back to a main screen that shows its first dialog again.
 */
package com.melvonia.cleaner.main;

import static com.melvonia.cleaner.main.FakeDevice.ctx;
import static com.melvonia.cleaner.main.FakeDevice.idle;
import static com.melvonia.cleaner.main.FakeDevice.launch;
import static com.melvonia.cleaner.main.FakeDevice.started;
import static com.melvonia.cleaner.main.FakeDevice.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.actions.oneclicksettings.OneClickCleanUpSettingsActivity;
import com.melvonia.cleaner.applock.vivek.applock.Settings2Activity;
import com.melvonia.cleaner.data.AppClosedCounter;
import com.melvonia.cleaner.widget.WidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

/** The settings screen opened from the dashboard's settings button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FakeDevice.Am.class, FakeDevice.Usage.class})
public class UserSettingsTest {
    // Built fresh before each test so that the test can drive its pause.
    private ActivityController<UserSettingsActivity> settings;

    @Before
    public void openSettings() {
        FakeDevice.setUp();
        Activity main = launch();
        tap(main, R.id.btnSettings);
        // Building from the started intent gives the screen whatever extras the main screen
        // passed.
        settings = Robolectric.buildActivity(UserSettingsActivity.class, started(main)).setup();
    }

    @Test
    public void widgetIntervalIsStoredForTheWidgetAndLeavingReArmsItsAlarm() {
        ((Spinner) settings.get().findViewById(R.id.spinWidgetUpdateInterval)).setSelection(4);
        // Spinner position 4 is stored when the screen pauses; it reads back as 45 minutes,
        // 2700000 ms, and the widget alarm repeats at that same interval.
        settings.pause();
        idle(100);
        assertEquals(45 * 60000L, new WidgetProvider().getUpdateInterval(ctx()));
        AlarmManager alarms = (AlarmManager) ctx().getSystemService(Context.ALARM_SERVICE);
        assertEquals(45 * 60000L, shadowOf(alarms).getNextScheduledAlarm().interval);
    }

    @Test
    public void buttonsCreateTheShortcutResetTheCounterOpenTheirScreensAndShowHelp() {
        Application app = (Application) ctx();
        UserSettingsActivity screen = settings.get();
        shadowOf(app).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        tap(screen, R.id.btnCreateShortcut);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The shortcut is taken as the last broadcast, since the launch and the tap may have sent
        // others before it.
        Intent shortcut = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        // The shortcut's target intent must open MainActivity.
        Intent opens = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());

        HashMap<String, Integer> counts = new HashMap<>();
        counts.put("com.example.game", 3);
        // One stored count is enough to show that the reset button empties the counter.
        AppClosedCounter.saveCounts(counts, ctx());
        tap(screen, R.id.btnResetKilledAppsCounter);
        assertTrue(AppClosedCounter.loadCounts(ctx()).isEmpty());

        tap(screen, R.id.btnsettsapplock);
        assertEquals(Settings2Activity.class.getName(), started(screen).getComponent().getClassName());
        tap(screen, R.id.btnOneTouchSettings);
        assertEquals(OneClickCleanUpSettingsActivity.class.getName(), started(screen).getComponent().getClassName());

        // Show help starts the main screen and finishes the settings screen.
        tap(screen, R.id.btnShowHelp);
        Intent back = started(screen);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Counting dialogs before the relaunch proves that exactly one new dialog opens, the one
        // with the bok button, even though FakeDevice marked the first launch as done.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class, back).setup();
        idle(1000);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.bok) != null);
    }
}
