/*
 * Round-trips the cleaner's stored data through fresh objects over the same Robolectric
 * application. It covers WhitelistStore's static whitelist and instance settings, CleanerStats
 * counters saved to their stats file, and AppClosedCounter's per-package close counts. Each test
 * writes through one object and asserts through a newly loaded one, so values come from storage
 * and not from memory.
 */
package com.melvonia.cleaner.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void whitelistAndSettingsAreReadBackByANewInstance() {
        assertTrue(WhitelistStore.loadWhitelist(context).isEmpty());
        WhitelistStore.saveWhitelist(new ArrayList<>(Arrays.asList("a.b", "c.d")), context);
        assertEquals(Arrays.asList("a.b", "c.d"), WhitelistStore.loadWhitelist(context));

        WhitelistStore settings = new WhitelistStore();
        // Loads before setting, so values not set here keep their loaded state. Clear cache is
        // never set, yet it reads back as true.
        settings.load(context);
        settings.setActive(true);
        settings.setHourIndex(2);
        settings.setMinuteIndex(30);
        settings.setEndApps(false);
        settings.setKillAppsEnabled(false);
        settings.setWidgetUpdateInterval(4);
        settings.save(context);

        WhitelistStore again = new WhitelistStore();
        again.load(context);
        assertTrue(again.isActive());
        assertEquals(2, again.getIntervalHours());
        assertEquals(30, again.getIntervalMinutes());
        assertFalse(again.isEndApps());
        assertFalse(again.isKillAppsEnabled());
        assertTrue(again.isClearCacheEnabled());
        assertEquals(4, again.getWidgetUpdateInterval());
    }

    @Test
    public void statsAreSavedToStatsFileAndReadBack() {
        CleanerStats stats = new CleanerStats(context);
        // A new CleanerStats has no stats data yet, so this returns null.
        assertEquals(null, stats.getStatsData());
        stats.setAppsClosed(stats.getAppsClosed() + 7);
        stats.setTotalFreedMemory(5000);
        stats.incrementCleanCount();
        // save(false) leaves the last action time at 0, while save(true) below sets it above 0.
        stats.save(false);
        assertEquals(0, new CleanerStats(context).getLastActionTime());

        CleanerStats again = new CleanerStats(context);
        assertEquals(7, again.getAppsClosed());
        // The apps-closed count of 7 also appears as achievement 3 and as notification stat 1.
        assertEquals(7, again.getAchievementValue(3));
        assertEquals(Long.valueOf(7), again.getNotificationStats().get(1));
        assertEquals(5000, again.getTotalFreedMemory());
        assertEquals(1, again.getCleanReminderCount());
        // Five hours in milliseconds reads back as 5 scheduler hours and as achievement 1.
        again.setTimeSaved(3600000L * 5);
        again.save(true);
        CleanerStats third = new CleanerStats(context);
        assertTrue(third.getLastActionTime() > 0);
        assertEquals(5, third.getSchedulerTotalHours());
        assertEquals(5, third.getAchievementValue(1));

        third.setAppsClosed(99);
        // The 99 was never saved, so after reset the count reads 7, the last saved value.
        third.reset();
        assertEquals(7, third.getAppsClosed());
    }

    @Test
    public void closedAppCountsAddUpAcrossSaves() {
        HashMap<String, Integer> counts = AppClosedCounter.loadCounts(context);
        // Duplicates in the list are counted: x.y twice, z.w once. One more increment after
        // reloading makes x.y 3, and a package never counted reads 0.
        AppClosedCounter.incrementCounts(counts, new ArrayList<>(Arrays.asList("x.y", "z.w", "x.y")));
        AppClosedCounter.saveCounts(counts, context);

        HashMap<String, Integer> again = AppClosedCounter.loadCounts(context);
        AppClosedCounter.increment(again, "x.y");
        AppClosedCounter.saveCounts(again, context);
        assertEquals(3, AppClosedCounter.getCount(AppClosedCounter.loadCounts(context), "x.y"));
        assertEquals(1, AppClosedCounter.getCount(AppClosedCounter.loadCounts(context), "z.w"));
        assertEquals(0, AppClosedCounter.getCount(AppClosedCounter.loadCounts(context), "none"));
    }
}
