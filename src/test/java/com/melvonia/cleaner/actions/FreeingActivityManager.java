/*
 * Shadows ActivityManager so that memory readings change as apps are stopped. Each
 * killBackgroundProcesses call records the package and adds FREED to the available memory that
 * getMemoryInfo reports against a fixed 4 GiB total. running registers packages as recently used
 * with the usage-stats shadow. The counter and the list are static and nothing here resets them,
 * so they keep growing across activities and tests in the same JVM.
 */
package com.melvonia.cleaner.actions;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test device: each killBackgroundProcesses frees 50 MiB and is recorded in killed; running(...)
 * makes packages show as recently used (how the app lists running apps from API 23 on).
 */
@Implements(ActivityManager.class)
public class FreeingActivityManager extends ShadowActivityManager {
    public static final long FREED = 50L * 1024 * 1024;
    /**
     * Available memory starts at 300 MiB.
     */
    private static long avail = 300L * 1024 * 1024;
    public static final List<String> killed = new ArrayList<>();

    @Implementation
    protected void killBackgroundProcesses(String packageName) {
        killed.add(packageName);
        avail += FREED;
    }

    @Implementation
    protected void getMemoryInfo(ActivityManager.MemoryInfo info) {
        info.availMem = avail;
        info.totalMem = 4L * 1024 * 1024 * 1024;
    }

    public static void running(String... packages) {
        Context c = RuntimeEnvironment.getApplication();
        ShadowUsageStatsManager usm = shadowOf((UsageStatsManager) c.getSystemService(Context.USAGE_STATS_SERVICE));
        for (String p : packages) {
            // Each package gets a one-minute usage window ending now, with its last use set to
            // now.
            usm.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(p).setFirstTimeStamp(System.currentTimeMillis() - 60000)
                    .setLastTimeStamp(System.currentTimeMillis()).setLastTimeUsed(System.currentTimeMillis()).build());
        }
    }
}
