/*
 * Exercises CleanerUtils, StorageUtils and UserSettingsActivity against Robolectric shadows.
 * ShadowActivityManager.getBackgroundPackage reports the package from the most recent
 * killBackgroundProcesses call, so the kill tests read which package was killed last. The other
 * tests check the byte and megabyte formats, the free-memory percent built from shadowed memory
 * info, and that an empty permission answer shows no toast.
 */
package com.melvonia.cleaner.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.main.UserSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CleanerUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowActivityManager activityManager =
            shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));

    @Test
    public void fullCleanKillsBackgroundAppsButSparesTheWhitelistAndItself() {
        // The saved whitelist stays in place for every kill call below.
        WhitelistStore.saveWhitelist(new ArrayList<>(Arrays.asList("kept.app")), context);

        CleanerUtils.runFullClean(context, 0, true, new ArrayList<>(Arrays.asList("some.app", "kept.app")));
        // kept.app comes after some.app in the list, so had it been killed it would be the last
        // package; seeing some.app shows it was skipped.
        assertEquals("some.app", activityManager.getBackgroundPackage());
        // The full clean is also expected to record a last action time.
        assertTrue(new CleanerStats(context).getLastActionTime() > 0);

        CleanerUtils.killProcesses(context, false,
                new ArrayList<>(Arrays.asList("other.app", context.getPackageName())));
        // The app's own package is last in the list, and other.app remaining the last kill shows
        // it was skipped.
        assertEquals("other.app", activityManager.getBackgroundPackage());
        CleanerUtils.killProcesses(context, false, new ArrayList<>(Arrays.asList("kept.app")));
        // With false as the second argument, kept.app is expected to be killed even though it is
        // still on the whitelist.
        assertEquals("kept.app", activityManager.getBackgroundPackage());
    }

    @Test
    public void sizesAreFormattedInTheLargestFittingUnit() {
        assertEquals("1023.00 B", StorageUtils.formatBytes(1023));
        assertEquals("1.50 KB", StorageUtils.formatBytes(1536));
        // The sign is dropped: -2048 formats like 2048.
        assertEquals("2.00 KB", StorageUtils.formatBytes(-2048));
        assertEquals("3.00 MB", StorageUtils.formatBytes(3L << 20));
        // GB is the largest unit: 5 << 40 bytes gives 5120.00 GB rather than a larger unit.
        assertEquals("5120.00 GB", StorageUtils.formatBytes(5L << 40));
        // formatSize takes megabytes: 512 stays in MB and 2048 becomes 2.00 GB.
        assertEquals("512.00 MB", StorageUtils.formatSize(512));
        assertEquals("2.00 GB", StorageUtils.formatSize(2048));
        // A negative size gives the plain text "0 MB", without two decimals.
        assertEquals("0 MB", StorageUtils.formatSize(-1));
    }

    @Test
    public void availableMemoryPercentIsNotRoundedToAFraction() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // availMem is 37.7 % of the total; the expected 38 is a whole percent rounded up, not 37
        // and not 37.7.
        info.availMem = StorageUtils.getTotalMemoryKb() * 1024L * 377 / 1000;
        activityManager.setMemoryInfo(info);
        assertEquals(38, StorageUtils.getAvailableMemoryPercent(context));
    }

    @Test
    public void aCancelledPermissionRequestIsIgnored() {
        Intent open = new Intent(context, UserSettingsActivity.class).putExtra("com.vivek.droid.optimizer.color", 0);
        UserSettingsActivity settings = Robolectric.buildActivity(UserSettingsActivity.class, open).setup().get();
        // An interrupted request answers with empty arrays.
        settings.onRequestPermissionsResult(17, new String[0], new int[0]);
        // Request code 17 with empty arrays must not show any toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
