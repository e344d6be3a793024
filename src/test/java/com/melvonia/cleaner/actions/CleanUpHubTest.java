/*
 * Checks the clean-up screen. The cache button must delete the apps' cache files and report the
 * freed size, and the end-apps button must stop recently used apps and add the freed memory to the
 * stored totals. The tool buttons must start their activities with the colour the screen was
 * opened with. FreeingActivityManager supplies the memory readings. FreeingPackageManager,
 * declared here, deletes cache files and raises the data volume's free blocks. Static state in
 * both shadows carries over from one call to the next.
 */
package com.melvonia.cleaner.actions;

import android.app.Activity;
import android.app.ApplicationPackageManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.os.Environment;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.actions.autoactions.actions.autocleanup.AutoCleanUpActivity;
import com.melvonia.cleaner.actions.autoactions.actions.scheduler.SchedulerManagerActivity;
import com.melvonia.cleaner.actions.autostartmanager.AutoStartManagerActivity;
import com.melvonia.cleaner.actions.junkfinder.JunkFinderActivity;
import com.melvonia.cleaner.data.CleanerStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The class-level Config applies the activity-manager shadow to every test; the first test adds
 * the package-manager shadow at method level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FreeingActivityManager.class)
public class CleanUpHubTest {
    /**
     * The intent extra key under which the screen gets its colour and passes it on to the tools.
     */
    private static final String COLOR = "com.vivek.droid.optimizer.color";

    private CleanUpActivity open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CleanUpActivity.class).putExtra(COLOR, 0xFF336699);
        return Robolectric.buildActivity(CleanUpActivity.class, i).setup().get();
    }

    /**
     * The toast's result text is read from its custom view, by id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The result toast's text. */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvResultEndApps)).getText().toString();
    }

    /** The system's part of freeStorageAndNotify: the apps' cache files go and their blocks are free again. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class FreeingPackageManager extends ShadowApplicationPackageManager {
        /**
         * Every file in these directories is deleted on each freeStorageAndNotify call.
         */
        static final List<File> CACHES = new ArrayList<>();
        /**
         * The starting value matches the 1000 free blocks the first test registers before opening
         * the screen.
         */
        static int availBlocks = 1000;

        @Implementation
        @Override
        protected void freeStorageAndNotify(String volumeUuid, long freeStorageSize, IPackageDataObserver observer) {
            for (File dir : CACHES) {
                for (File f : dir.listFiles()) {
                    // Each file adds its length divided by 4096 in whole blocks: 4096 B gives 1
                    // and 8192 B gives 2, so one call moves availBlocks from 1000 to 1003.
                    availBlocks += f.length() / 4096;
                    f.delete();
                }
            }
            // Registering the stats again is how the activity sees the space come back: 1 << 20
            // blocks in total with the new free count.
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, availBlocks, availBlocks);
        }
    }

    @Test
    @Config(shadows = {FreeingActivityManager.class, FreeingPackageManager.class})
    public void cleanCacheFreesTheAppsCachesAndReportsTheAmount() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A sibling of the app's own data directory, placed where another package's data would be.
        File other = new File(app.getDataDir().getParentFile(), "com.other.app/cache");
        other.mkdirs();
        FreeingPackageManager.CACHES.addAll(Arrays.asList(app.getCacheDir(), other));
        File mine = new File(app.getCacheDir(), "a.tmp"), theirs = new File(other, "b.tmp");
        Files.write(mine.toPath(), new byte[4096]);
        Files.write(theirs.toPath(), new byte[8192]);
        // The data volume shows 1000 free blocks before cleaning, the same number
        // FreeingPackageManager starts from.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1000, 1000);
        CleanUpActivity a = open();
        assertEquals("Clean up", text(a, R.id.tvTitle));

        a.findViewById(R.id.btnCleanCache).performClick();
        // Three freed blocks × 4096 B = 12288 B, which is shown as 12.00 KB.
        assertEquals("Cleared cache: 12.00 KB", toast());
        assertFalse(mine.exists() || theirs.exists());
        a.findViewById(R.id.btnCleanCache).performClick();
        // On the second click nothing is left to delete and the free space does not change, so the
        // toast reports no amount.
        assertEquals("All done", toast());
    }

    @Test
    public void endAppsClosesRunningAppsAndReportsFreedMemory() {
        FreeingActivityManager.running("com.one.app", "com.two.app");
        CleanUpActivity a = open();
        // The running-apps count label ends with the number of packages that running registered.
        assertTrue(text(a, R.id.tvRunningBackgroundProcesses).endsWith(": 2"));
        long freedBefore = new CleanerStats(a).getTotalFreedMemory();

        a.findViewById(R.id.btnEndApps).performClick();

        // Two kills at 50 MiB each make the 100.00 MB in the toast.
        assertEquals("2 apps closed\nNew free memory: 100.00 MB.", toast());
        // A fresh CleanerStats reads the stored total, which must have grown by the same 2 ×
        // FREED.
        assertEquals(freedBefore + 2 * FreeingActivityManager.FREED, new CleanerStats(a).getTotalFreedMemory());
    }

    @Test
    public void buttonsOpenTheToolsWithTheColour() {
        CleanUpActivity a = open();
        // buttons and targets are parallel arrays: each button index must start the class at the
        // same index.
        int[] buttons = {R.id.btnFindJunkFiles, R.id.btnAutoStartManager, R.id.schedulecleanup, R.id.goodnightsch};
        Class<?>[] targets = {JunkFinderActivity.class, AutoStartManagerActivity.class, AutoCleanUpActivity.class,
                SchedulerManagerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes each started intent off the queue, so every loop pass
            // checks its own click.
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(targets[i].getName(), started.getComponent().getClassName());
            // The default of 0 makes a missing colour extra fail the check.
            assertEquals(0xFF336699, started.getIntExtra(COLOR, 0));
        }
    }
}
