/*
 * Checks that BoosterService, once created, keeps working off the main thread while CreditPrefs
 * holds a non-zero mode, and stops itself when the mode returns to 0. Usage stats report one
 * recently used package. The shadow ActivityManager's record of the last background kill shows
 * that the loop acted on it. The local waitFor polls every 50 ms for up to 100 rounds, about five
 * seconds, and asserts nothing itself; the assertions after each call decide the test.
 */
package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.boosterengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.preferences.CreditPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowUsageStatsManager;

@RunWith(RobolectricTestRunner.class)
public class BoosterServiceTest {

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void loopBoostsWhileAModeIsOnAndStopsAtModeZero() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Timestamps end at the current time, so this entry counts as use within the last second.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName("com.some.background.app").setFirstTimeStamp(now - 1000)
                        .setLastTimeStamp(now).setLastTimeUsed(now).build());
        final ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        CreditPrefs prefs = new CreditPrefs(app);
        // Mode 2 is stored before create, so the loop starts in an active mode.
        prefs.setCurrentMode(2);

        final BoosterService service = Robolectric.buildService(BoosterService.class).create().get();
        waitFor(() -> "com.some.background.app".equals(am.getBackgroundPackage()));
        assertEquals("com.some.background.app", am.getBackgroundPackage());
        assertTrue(service.running);

        // Setting mode 0 must end the loop: running turns false, and the service has stopped
        // itself.
        prefs.setCurrentMode(0);
        waitFor(() -> !service.running);
        assertFalse(service.running);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
