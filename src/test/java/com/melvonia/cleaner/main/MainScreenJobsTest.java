/*
 * Drives each main-screen job from the view that starts it on the FakeDevice phone, with three
 * user apps running and the chat app whitelisted by setUp: boosting, the clean-up hub, the
 * floating button and its options, the RAM, storage, rank and battery panels, the first-launch
 * help tour, the top bar dialogs, the rate prompt, the country lookup against a local
 * CountryServer, the launch pattern lock, ads and Back handling. Tests observe effects through the
 * static KILLED list, stored preferences, started intents and the dialogs ShadowDialog records.
 * Every launch idles the looper for five seconds before the test continues.
 */
package com.melvonia.cleaner.main;

import static com.melvonia.cleaner.main.FakeDevice.KILLED;
import static com.melvonia.cleaner.main.FakeDevice.ctx;
import static com.melvonia.cleaner.main.FakeDevice.idle;
import static com.melvonia.cleaner.main.FakeDevice.launch;
import static com.melvonia.cleaner.main.FakeDevice.started;
import static com.melvonia.cleaner.main.FakeDevice.tap;
import static com.melvonia.cleaner.main.FakeDevice.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.applock.haibison.android.lockpattern.LockPatternFirstLockActivity;
import com.melvonia.cleaner.applock.haibison.android.lockpattern.widget.LockPatternView;
import com.melvonia.cleaner.applock.haibison.android.lockpattern.widget.PatternUtils;
import com.melvonia.cleaner.actions.CleanUpActivity;
import com.melvonia.cleaner.actions.oneclicksettings.OneClickCleanUpSettingsActivity;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.AboutActivity;
import com.melvonia.cleaner.data.AppClosedCounter;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.dialogs.ShareAchievementDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import countryserver.CountryServer;

/** The main screen's jobs, each from where the user starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FakeDevice.Am.class, FakeDevice.Usage.class})
public class MainScreenJobsTest {
    // Package names that setUp installs as running apps; OLD appears only in the RAM panel test,
    // where it becomes a closed app.
    static final String GAME = "com.example.game", CHAT = "com.example.chat", MAPS = "com.example.maps", OLD = "com.example.old";

    @Before
    public void setUp() {
        FakeDevice.setUp(GAME, CHAT, MAPS);
        // CHAT is the only whitelisted app, so a clean that follows the whitelist is expected to
        // kill GAME and MAPS only.
        WhitelistStore.saveWhitelist(new ArrayList<>(Collections.singletonList(CHAT)), ctx());
    }

    // Sends one touch at (1, 1) with down and event time both now, and recycles the event
    // afterwards because obtain takes it from a pool.
    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, 1, 1, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static View result(Activity main) {
        return main.findViewById(R.id.reLaResult);
    }

    @Test
    public void boostTapClosesTheAppsNotWhitelistedOnceAndShowsThemWithTheirCounts() {
        Activity main = launch();
        View boost = main.findViewById(R.id.btnOneClick);
        // Down, move and up make one full press; the KILLED list below shows it leads to exactly
        // one clean.
        touch(boost, MotionEvent.ACTION_DOWN);
        touch(boost, MotionEvent.ACTION_MOVE);
        touch(boost, MotionEvent.ACTION_UP);
        idle(3000);
        // Kills follow RUNNING order, with CHAT skipped by the whitelist.
        assertEquals(Arrays.asList(GAME, MAPS), KILLED);
        assertEquals(View.VISIBLE, result(main).getVisibility());
        // Two kills at 64 MB each free 128 MB, shown with two decimals.
        assertEquals("128.00 MB", text(main, R.id.tvNewFreeMemory));
        assertEquals("2", text(main, R.id.tvClosedAppsCount));
        ViewGroup icons = main.findViewById(R.id.flLaClosedUserAppsIcons);
        // The first icon belongs to GAME, the first app killed; tapping it shows the package with
        // its close count of one.
        icons.getChildAt(0).performClick();
        idle(1000);
        assertEquals(GAME + " (1x )", text(main, R.id.tvPackageName));
        // Each kill also raises the stored per-package close count, so MAPS has been counted once.
        assertEquals(Integer.valueOf(1), AppClosedCounter.loadCounts(ctx()).get(MAPS));

        // X slides the panel away; the next boost shows it again, and Back after X quits.
        tap(main, R.id.btnClose);
        assertEquals(View.GONE, result(main).getVisibility());
        // Only a down event is sent this time, yet after the idle the panel must be visible again.
        touch(boost, MotionEvent.ACTION_DOWN);
        idle(3000);
        assertEquals(View.VISIBLE, result(main).getVisibility());
        tap(main, R.id.btnClose);
        assertEquals(View.GONE, result(main).getVisibility());
        // With the panel already closed, Back has nothing left to dismiss and finishes the
        // activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void endAppsInTheCleanUpHubCountsNoMemoryDropAsFreed() {
        Activity main = launch();
        tap(main, R.id.btnCleanUp);
        // The hub is built from the intent the button started, so it gets the same extras a real
        // start would pass.
        Activity hub = Robolectric.buildActivity(CleanUpActivity.class, started(main)).setup().get();
        // The closed apps start again at once and take more memory than closing them gave back.
        FakeDevice.freedPerKill = -(64L << 20);
        hub.findViewById(R.id.btnEndApps).performClick();
        // With a negative freedPerKill each kill lowers availMem by 64 MB, so memory after the
        // kills is below memory before; the stored total must stay at zero rather than count that
        // drop.
        assertEquals(0, new CleanerStats(ctx()).getTotalFreedMemory());
    }

    @Test
    public void fabCleansAndItsLongPressOpensTheOptionsThatTheNextCleanFollows() {
        Activity main = launch();
        View fab = main.findViewById(R.id.fab_b);
        // Holding the button for a second before release is a long press: it must open the options
        // screen and kill nothing.
        touch(fab, MotionEvent.ACTION_DOWN);
        idle(1000);
        touch(fab, MotionEvent.ACTION_UP);
        idle(2000);
        assertTrue(KILLED.isEmpty());
        Intent settings = started(main);
        assertEquals(OneClickCleanUpSettingsActivity.class.getName(), settings.getComponent().getClassName());

        ActivityController<OneClickCleanUpSettingsActivity> options =
                Robolectric.buildActivity(OneClickCleanUpSettingsActivity.class, settings).setup();
        ((CheckBox) options.get().findViewById(R.id.cbOneClickUseWhitelist)).setChecked(false);
        // The unchecked whitelist option has to reach the main screen through this pause of the
        // options screen and the pause and resume of the main screen that follows.
        options.pause();
        FakeDevice.controller.pause().resume();
        fab.performClick();
        idle(2000);
        // With the whitelist off, CHAT is killed as well, in RUNNING order.
        assertEquals(Arrays.asList(GAME, CHAT, MAPS), KILLED);
        // ivWoosh must be hidden again once the clean has finished.
        assertEquals(View.GONE, main.findViewById(R.id.ivWoosh).getVisibility());
    }

    @Test
    public void ramPanelWhitelistsStopsAndCleansTheRunningApps() {
        // Running setUp again installs OLD too; moving it from RUNNING to CLOSED makes the usage
        // query report it as last used five minutes before the query end.
        FakeDevice.setUp(GAME, CHAT, MAPS, OLD);
        FakeDevice.RUNNING.remove(OLD);
        FakeDevice.CLOSED.add(OLD);
        Activity main = launch();
        tap(main, R.id.oneClickRingColor);
        ViewGroup apps = main.findViewById(R.id.flLaRamUserApps);
        // Three rows are listed, so OLD, used five minutes back, is left out.
        assertEquals(3, apps.getChildCount());

        // Rows are found by tag, and the tag of each row is its package name.
        apps.findViewWithTag(MAPS).performClick();
        idle(1000);
        // Whitelisting the selected MAPS adds it to the stored list.
        tap(main, R.id.btnWhitelistRam);
        assertTrue(WhitelistStore.loadWhitelist(ctx()).contains(MAPS));

        apps.findViewWithTag(CHAT).performClick();
        idle(1000);
        // The same button on the already whitelisted CHAT removes it, leaving MAPS alone, so the
        // button toggles.
        tap(main, R.id.btnWhitelistRam);
        assertEquals(Collections.singletonList(MAPS), WhitelistStore.loadWhitelist(ctx()));
        // Stop kills only the selected app and raises its close count.
        tap(main, R.id.btnStopApp);
        assertEquals(Collections.singletonList(CHAT), KILLED);
        assertEquals(Integer.valueOf(1), AppClosedCounter.loadCounts(ctx()).get(CHAT));

        // CHAT is no longer running, so a second kill of it adds nothing; MAPS is kept by the
        // whitelist, so only GAME is added.
        tap(main, R.id.btnCleanRam);
        assertEquals(Arrays.asList(CHAT, GAME), KILLED);
        // The report has three lines: apps closed, apps kept by the whitelist, and the new free
        // memory share.
        String[] report = text(main, R.id.tvRamResult).split("\n");
        assertEquals("2 apps closed", report[0]);
        assertEquals("Kept (whitelist): 1", report[1]);
        // The share may come out negative, so only its format is checked.
        assertTrue(report[2], report[2].matches("New free memory: -?\\d+%"));
    }

    @Test
    public void storageResultShowsTotalAndFreeSpaceInTheirPlaces() {
        Activity main = launch();
        // The faked storage is primary and not removable, so it fills the internal fields and the
        // external block stays hidden.
        tap(main, R.id.infoViewSpace);
        assertEquals("Total: 4.00 GB", text(main, R.id.tvResultSpaceTotalInternal));
        // 1 GB free of 4 GB is 25%.
        assertEquals("Free: 1.00 GB (25%)", text(main, R.id.tvResultSpaceFreeInternal));
        assertEquals(View.GONE, main.findViewById(R.id.liLaExternal).getVisibility());

        // A removable primary storage is the external one.
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
        // A fresh launch picks up the changed storage state; the same values move to the external
        // fields and the internal panel hides.
        main = launch();
        tap(main, R.id.infoViewSpace);
        assertEquals("Total: 4.00 GB", text(main, R.id.tvResultSpaceTotalExternal));
        assertEquals("Free: 1.00 GB (25%)", text(main, R.id.tvResultSpaceFreeExternal));
        assertEquals(View.GONE, main.findViewById(R.id.liLaInternalSpacePanel).getVisibility());
    }

    @Test
    public void rankResultShowsRankBarsAndBragSharesThePicture() {
        Activity main = launch();
        tap(main, R.id.infoViewRank);
        String rank = text(main, R.id.tvResultRank);
        assertTrue(rank, rank.startsWith("Rank "));
        // The rank text is also used as the panel title.
        assertEquals(rank, text(main, R.id.tvTitle));
        View bar = main.findViewById(R.id.achievementRange1).findViewById(R.id.vAchievementRangeColor);
        // The first range bar must carry the bronze colour resource.
        assertEquals(main.getResources().getColor(R.color.achi_bronze), ((ColorDrawable) bar.getBackground()).getColor());

        tap(main, R.id.btnShareRank);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareAchievementDialog);
        // Focus is given by hand before pressing share, in the same order the share dialog test
        // uses.
        dialog.onWindowFocusChanged(true);
        dialog.findViewById(R.id.btnShare).performClick();
        assertEquals(Intent.ACTION_SEND, started(main).getAction());
    }

    @Test
    public void batteryCardShowsTheBatteryStateAndLinksToPowerUsage() {
        Activity main = launch();
        tap(main, R.id.infoViewSpacebatt);
        // Level 45, good health, USB charging, 312 tenths of a degree and 4200 mV all come from
        // the battery broadcast in FakeDevice.setUp.
        assertEquals("45% (good)", text(main, R.id.tvBatteryState));
        assertEquals("Charging via USB", text(main, R.id.tvBatteryCharging));
        assertEquals("Temperature: 31.2 \u00b0C", text(main, R.id.tvBatteryTemperature));
        assertEquals("Voltage: 4200 mV", text(main, R.id.tvBatteryVoltage));
        // 45 % climbs through the first two battery icons and stops below the 50 % step.
        ImageView icon = main.findViewById(R.id.ivBatteryIcon);
        assertEquals(R.drawable.ic_battery_2, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Registering a resolver for the power usage intent gives the button an installed activity
        // to start.
        Intent power = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new android.content.pm.ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "PowerUsageSummary";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(power, settingsApp);
        tap(main, R.id.btnPowerUsage);
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, started(main).getAction());
    }

    @Test
    public void helpTourOnFirstLaunchStepsWithNextClosesWithSkipAndBack() {
        // Clearing the FirstLaunch preferences makes this launch count as the first.
        ctx().getSharedPreferences("FirstLaunch", 0).edit().clear().commit();
        Activity main = launch();
        // The bok button of the first-launch dialog starts the help tour.
        ShadowDialog.getLatestDialog().findViewById(R.id.bok).performClick();
        idle(500);
        View help = main.findViewById(R.id.reLaHelpScreen);
        String[] steps = main.getResources().getStringArray(R.array.helpcontent);
        ViewGroup tips = main.findViewById(R.id.tooltip_container);
        assertEquals(View.VISIBLE, help.getVisibility());
        assertEquals(steps[0], ((TextView) tips.getChildAt(0)).getText().toString());
        tap(main, R.id.next);
        assertEquals(steps[1], ((TextView) tips.getChildAt(0)).getText().toString());
        // Back during the tour hides the help screen but keeps the activity running, and the next
        // tap on Next still advances to the third step.
        main.onBackPressed();
        assertEquals(View.GONE, help.getVisibility());
        assertFalse(main.isFinishing());
        tap(main, R.id.next);
        assertEquals(steps[2], ((TextView) tips.getChildAt(0)).getText().toString());
        tap(main, R.id.skip);
        assertEquals(View.GONE, help.getVisibility());

        // Keeping the latest dialog shows that the second launch opens no new one, since the first
        // launch is now stored as done.
        Dialog tour = ShadowDialog.getLatestDialog();
        Activity second = launch();
        assertEquals(tour, ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, second.findViewById(R.id.reLaHelpScreen).getVisibility());
    }

    @Test
    public void topBarOpensAboutDialogAboutScreenAndLikeDialog() {
        Activity main = launch();
        tap(main, R.id.btnInfo);
        // The about dialog's text is the first child of its custom content area and must contain
        // 1.0.
        TextView about = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        assertTrue(about.getText().toString(), about.getText().toString().contains("1.0"));
        tap(main, R.id.ivLogo);
        assertEquals(AboutActivity.class.getName(), started(main).getComponent().getClassName());

        tap(main, R.id.btnRecommendThisApp);
        Dialog like = ShadowDialog.getLatestDialog();
        // Each option of the like dialog starts its own intent: a send intent, a web page, and a
        // store link.
        like.findViewById(R.id.tvRecommend).performClick();
        assertEquals(Intent.ACTION_SEND, started(main).getAction());
        like.findViewById(R.id.tvFacebook).performClick();
        assertTrue(started(main).getDataString().contains("facebook.com"));
        like.findViewById(R.id.tvRateUs).performClick();
        assertTrue(started(main).getDataString().startsWith("market://"));
    }

    @Test
    public void ratePromptOnlyOnTheThirdAndFourthLaunchAndYesOpensTheStore() {
        // Launch numbers on which a dialog with a Yes button was still showing.
        List<Integer> prompted = new ArrayList<>();
        for (int launchNo = 1; launchNo <= 5; launchNo++) {
            // Counting shown dialogs before the launch lets the loop look only at the dialogs this
            // launch opened.
            int shown = ShadowDialog.getShownDialogs().size();
            Activity main = launch();
            for (Dialog d : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
                View yes = FakeDevice.withText(d.getWindow().getDecorView(), "Yes");
                // Only a dialog still showing with a Yes view counts as the prompt; pressing Yes
                // must open the store and dismiss it.
                if (yes != null && d.isShowing()) {
                    prompted.add(launchNo);
                    yes.performClick();
                    assertTrue(started(main).getDataString().startsWith("market://"));
                    assertFalse(d.isShowing());
                }
            }
        }
        assertEquals(Arrays.asList(3, 4), prompted);
    }

    @Test
    public void countryLookupIsStoredAndShownAndRepeatedAfterAFailedAnswer() throws Exception {
        Map<String, String> table = new HashMap<>();
        // table starts empty, so the first lookup finds no country for the loopback address and
        // stores none.
        CountryServer server = new CountryServer(0, table);
        try {
            // This address replaces the one FakeDevice.setUp set, so both launches below query
            // this server.
            System.setProperty("cleaner.country.url", server.url());
            launch();
            assertEquals("none", waitForCountry("none"));
            // Once the table knows the loopback address, the next launch must look the country up
            // again because the stored value is none.
            table.put("127.0.0.1", "Germany");
            launch();
            assertEquals("Germany", waitForCountry("Germany"));
        } finally {
            server.stop();
        }
        // After the server has stopped, the about screen still shows the stored country.
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(text(about, R.id.textView).endsWith(" in Germany"));
    }

    // Polls the stored country up to 100 times, sleeping 50 ms of real time and idling the main
    // looper 10 ms per round so both other threads and posted work can run, and returns the last
    // value read whether it matched or not.
    private static String waitForCountry(String expected) throws InterruptedException {
        String country = null;
        for (int i = 0; i < 100 && !expected.equals(country); i++) {
            Thread.sleep(50);
            idle(10);
            country = ctx().getSharedPreferences("ForCountry", 0).getString("country", null);
        }
        return country;
    }

    @Test
    public void launchLockAsksForThePatternAndOnlyTheRightOneOpensTheDashboard() {
        // Marking the app as the home application and enabling the master switch with a stored
        // pattern hash makes a launch ask for the pattern first.
        ctx().getSharedPreferences("homeApplication", 0).edit().putString("isApplication", "homeapp").commit();
        // Cells 0, 4 and 8 form the diagonal from top left to bottom right of the 3 by 3 grid.
        List<LockPatternView.Cell> pattern = Arrays.asList(LockPatternView.Cell.of(0), LockPatternView.Cell.of(4), LockPatternView.Cell.of(8));
        PreferenceManager.getDefaultSharedPreferences(ctx()).edit().putString("masterSwitchState", "enabled")
                .putString("pattern", PatternUtils.hashPattern(pattern)).commit();
        // The right pattern leaves the dashboard open, while the top row 0, 1, 2 finishes it.
        assertFalse(unlock(0, 4, 8).isFinishing());
        assertTrue(unlock(0, 1, 2).isFinishing());
    }

    private static Activity unlock(int... cells) {
        Activity main = launch();
        org.robolectric.shadows.ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        // The launch must have started the lock screen for a result with request code 2.
        assertEquals(2, ask.requestCode);
        Activity lock = Robolectric.buildActivity(LockPatternFirstLockActivity.class, ask.intent).setup().get();
        View view = lock.findViewById(R.id.lock_pattern_view);
        // cells.length + 1 events: a down on the first cell, moves over the others and an up on
        // the last, which Math.min keeps in range; for 0, 4, 8 that is down on 0, move to 4, move
        // to 8, up on 8.
        for (int i = 0; i <= cells.length; i++) {
            int c = cells[Math.min(i, cells.length - 1)];
            long t = SystemClock.uptimeMillis();
            // A cell's centre is its column or row plus one half, times a third of the view size,
            // so cell 4 lands at the middle of the view.
            MotionEvent e = MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    (c % 3 + 0.5f) * view.getWidth() / 3f, (c / 3 + 0.5f) * view.getHeight() / 3f, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        // The lock screen's result code is handed back to the main screen as its activity result,
        // as on a real return.
        shadowOf(main).receiveResult(ask.intent, shadowOf(lock).getResultCode(), null);
        return main;
    }

    @Test
    public void adsLoadThroughTheStandInWithoutStoppingTheScreens() {
        Activity main = launch();
        ViewGroup adRow = main.findViewById(R.id.ad_layout);
        assertEquals("com.google.android.gms.ads.AdView", adRow.getChildAt(0).getClass().getName());
        // Three open-and-close rounds of the battery card must leave the activity running.
        for (int i = 0; i < 3; i++) {
            tap(main, R.id.infoViewSpacebatt);
            tap(main, R.id.btnClose);
        }
        assertFalse(main.isFinishing());
    }

    @Test
    public void backClosesAnOpenResultBeforeItFinishes() {
        Activity main = launch();
        tap(main, R.id.infoViewSpacebatt);
        assertEquals(View.VISIBLE, result(main).getVisibility());
        main.onBackPressed();
        // Two seconds lets the panel close; the check accepts any state except visible.
        idle(2000);
        assertNotEquals(View.VISIBLE, result(main).getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
