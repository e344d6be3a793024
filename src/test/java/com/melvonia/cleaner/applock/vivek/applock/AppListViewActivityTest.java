/*
 * Tests the app lock's app chooser screen. installApp registers a launchable package with the
 * shadow package manager and can add usage stats for it, which the screen treats as usage access.
 * The first test waits for the adapter, which is filled asynchronously. It ticks lock boxes and
 * checks the "lockedappskey" preference, filters by search and flips the master switch. The second
 * test starts with no usage stats and follows the screen to usage-access settings and to the
 * watcher service that reopens it once stats appear.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import com.melvonia.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

import static com.melvonia.cleaner.applock.vivek.applock.LockTestSupport.prefs;
import static com.melvonia.cleaner.applock.vivek.applock.LockTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: choosing the apps to lock. */
@RunWith(RobolectricTestRunner.class)
public class AppListViewActivityTest {

    /** Installs a launchable app and, with usage access, makes it the recently used one. */
    static void installApp(String packageName, String label, boolean usageAccess) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        // A main activity with a MAIN/LAUNCHER filter makes the package show up among launchable
        // apps.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        if (usageAccess) {
            UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
            // The same record is added for the daily and the best interval, so either query finds
            // it. The wide time window plus a last-used time make this package the recently used
            // one.
            for (int interval : new int[]{UsageStatsManager.INTERVAL_DAILY, UsageStatsManager.INTERVAL_BEST})
                shadowOf(usm).addUsageStats(interval, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(packageName).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2)
                        .setLastTimeUsed(1000).build());
        }
    }

    /**
     * Returns the adapter index of the app whose loaded label equals label, or -1 when none
     * matches.
     */
    private static int position(ListAdapter adapter, String label) {
        for (int i = 0; i < adapter.getCount(); i++) {
            ApplicationInfo info = (ApplicationInfo) adapter.getItem(i);
            if (info.loadLabel(RuntimeEnvironment.getApplication().getPackageManager()).toString().equals(label))
                return i;
        }
        return -1;
    }

    @Test
    public void listsAppsLocksTickedOnesFiltersAndStartsTheLockService() throws Exception {
        installApp("com.example.alpha", "Alpha", true);
        installApp("com.example.beta", "Beta", false);
        AppListViewActivity activity = Robolectric.buildActivity(AppListViewActivity.class).setup().get();

        // Setting up the screen starts ApplicationLockService at once.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ApplicationLockService.class.getName(), service.getComponent().getClassName());

        ListView list = activity.findViewById(R.id.listt);
        // The adapter is attached only after apps are loaded, so the test polls instead of reading
        // it right away.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.applist).getVisibility());
        ListAdapter adapter = list.getAdapter();
        int alpha = position(adapter, "Alpha");
        int beta = position(adapter, "Beta");
        // Both apps are listed and Alpha comes before Beta.
        assertTrue(alpha >= 0 && beta > alpha);

        CheckBox lock = adapter.getView(alpha, null, list).findViewById(R.id.app_lock_check);
        lock.performClick();
        // Locked packages are stored as one string, each name followed by ';'.
        assertEquals("com.example.alpha;", prefs().getString("lockedappskey", ""));
        CheckBox lockBeta = adapter.getView(beta, null, list).findViewById(R.id.app_lock_check);
        lockBeta.performClick();
        // Unticking Alpha removes only its entry, leaving Beta's.
        lock.performClick();
        assertEquals("com.example.beta;", prefs().getString("lockedappskey", ""));
        // A freshly built row for Beta is checked, so the box state comes from stored data, not
        // from a reused view.
        assertTrue(adapter.getView(beta, null, list).<CheckBox>findViewById(R.id.app_lock_check).isChecked());

        SearchView search = activity.findViewById(R.id.AppSearchView);
        // The upper-case query still matches Beta, so filtering ignores case; false means the
        // query is not submitted.
        search.setQuery("BET", false);
        waitFor(() -> adapter.getCount() == 1);
        assertEquals("com.example.beta", ((ApplicationInfo) adapter.getItem(0)).packageName);

        CheckBox master = activity.findViewById(R.id.enableall);
        // The master switch starts on, and clicking it stores "disabled" under
        // "masterSwitchState".
        assertTrue(master.isChecked());
        master.performClick();
        assertEquals("disabled", prefs().getString("masterSwitchState", null));
    }

    @Test
    public void withoutUsageAccessAsksForItAndComesBackOnceGranted() {
        // No app is installed here, so there are no usage stats and the screen lacks usage access.
        AppListViewActivity activity = Robolectric.buildActivity(AppListViewActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(CheckUsageStatsPermissionService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The screen starts the permission watcher, sends the user to usage-access settings and
        // closes itself.
        assertTrue(activity.isFinishing());

        Robolectric.buildService(CheckUsageStatsPermissionService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // While there are still no usage stats, two seconds of polling reopen nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Adding usage stats counts as granting access; the next poll starts AppListViewActivity
        // again.
        installApp("com.example.alpha", "Alpha", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(AppListViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
