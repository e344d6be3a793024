/*
 * Launches the main screen as the launcher does on the FakeDevice phone and checks the dashboard:
 * the ring labels show values derived from the faked memory, storage and battery, and each feature
 * button starts the activity for its feature. Every test goes through FakeDevice.launch, which
 * idles the main looper for five seconds before any view is read.
 */
package com.melvonia.cleaner.main;

import static com.melvonia.cleaner.main.FakeDevice.launch;
import static com.melvonia.cleaner.main.FakeDevice.started;
import static com.melvonia.cleaner.main.FakeDevice.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.actions.CleanUpActivity;
import com.melvonia.cleaner.actions.appmanager.AppManagerActivity;
import com.melvonia.cleaner.actions.autoactions.actions.autocleanup.AutoCleanersActivity;
import com.melvonia.cleaner.actions.oneclicksettings.OneClickCleanUpSettingsActivity;
import com.melvonia.cleaner.applock.vivek.applock.AppListViewActivity;
import com.melvonia.cleaner.applock.vivek.applock.WelcomeActivity;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.GameBoosterActivity;
import com.melvonia.cleaner.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The launcher start fills the dashboard from the device; each feature button opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FakeDevice.Am.class, FakeDevice.Usage.class})
public class DashboardTest {

    @Before
    public void setUp() {
        FakeDevice.setUp("com.example.game");
    }

    @Test
    public void launcherStartFillsTheFourRingsFromTheDevice() {
        Activity main = launch();
        long totalKb = StorageUtils.getTotalMemoryKb();
        // FakeDevice reports 1 GB available, so the free share is 100 divided by the total in GB,
        // which is the total kB over 1024 << 10; a total of 4194304 kB gives 100 / 4.0 = 25%.
        int freeRam = (int) Math.round(100 / (totalKb / (double) (1024L << 10)));
        assertEquals(freeRam + "%", text(main, R.id.tvOneClickPercentage));
        // 25% is the 1 GB available of the 4 GB storage registered in FakeDevice.setUp; 45% is the
        // faked battery level on a scale of 100.
        assertEquals("25%", text(main, R.id.tvInfoViewSpacePercentage));
        assertEquals("45%", text(main, R.id.tvInfoViewSpacePercentageBattery));
        assertEquals("Charging\nvia USB", text(main, R.id.batterylabel));
        // Only the form of the rank values is checked here, not a particular number.
        assertTrue(text(main, R.id.tvInfoViewRankPercentage).endsWith("%"));
        assertFalse(text(main, R.id.tvRank).isEmpty());
    }

    @Test
    public void eachFeatureButtonOpensTheScreenItNames() {
        Activity main = launch();
        // Each row pairs a button id with the activity its click should start; the privacy and app
        // manager buttons both open AppManagerActivity and differ only in the privacy extra
        // checked below.
        Object[][] buttons = {
                {R.id.btnapplock, WelcomeActivity.class},
                {R.id.btnCleanUp, CleanUpActivity.class},
                {R.id.btnBooster, GameBoosterActivity.class},
                {R.id.btnOneClickSettings, OneClickCleanUpSettingsActivity.class},
                {R.id.btnAppManager, AppManagerActivity.class},
                {R.id.btnPrivacy, AppManagerActivity.class},
                {R.id.btnAutoCleanUp, AutoCleanersActivity.class}};
        for (Object[] b : buttons) {
            main.findViewById((Integer) b[0]).performClick();
            // started pops the next recorded intent, so each pass reads the intent its own click
            // produced.
            Intent intent = started(main);
            assertEquals(((Class<?>) b[1]).getName(), intent.getComponent().getClassName());
            assertEquals(b[0].equals(R.id.btnPrivacy), intent.hasExtra("privacy"));
        }
        // Once the app lock is set up (an e-mail stored), the button opens the list of apps to lock.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("mail", "a@b.c").commit();
        main.findViewById(R.id.btnapplock).performClick();
        assertEquals(AppListViewActivity.class.getName(), started(main).getComponent().getClassName());
    }
}
