/*
 * Fakes device state for the main-screen tests: two Robolectric shadows answer
 * ActivityManager.killBackgroundProcesses and UsageStatsManager.queryUsageStats from the static
 * RUNNING, KILLED and CLOSED lists and a shared MemoryInfo. setUp resets these lists and installs
 * battery, storage and preference state, so it has to run before launch in each test. The
 * remaining helpers idle the main looper, click views, read text, search views by text and pop
 * started intents.
 */
package com.melvonia.cleaner.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone the main screen's tests run on: a battery, 1 GB of free memory, a 4 GB storage and
 * user apps that run until they are killed (each kill frees 64 MB). Tests use it through
 * {@code @Config(shadows = {FakeDevice.Am.class, FakeDevice.Usage.class})}.
 */
public final class FakeDevice {
    /**
     * RUNNING keeps the order apps were given to setUp; a kill moves a package from it into
     * KILLED, so KILLED records the order in which kills happened.
     */
    static final List<String> RUNNING = new ArrayList<>();
    static final List<String> KILLED = new ArrayList<>();
    /** Apps last used five minutes ago and closed since. */
    static final List<String> CLOSED = new ArrayList<>();
    /**
     * Kills add to its availMem, and setUp hands it to the ActivityManager shadow as the device's
     * memory info.
     */
    static final ActivityManager.MemoryInfo MEMORY = new ActivityManager.MemoryInfo();
    /** Memory that each kill frees (64 MB unless a test changes it). */
    static long freedPerKill;
    /** The last launched main screen. */
    static ActivityController<MainActivity> controller;

    @Implements(ActivityManager.class)
    public static class Am extends ShadowActivityManager {
        @Implementation
        @Override
        protected void killBackgroundProcesses(String pkg) {
            // Only a package still in RUNNING counts, so a second kill of the same package changes
            // nothing; with the default 64 MB per kill, two kills raise availMem from 1024 MB to
            // 1152 MB, and a negative freedPerKill lowers it instead.
            if (RUNNING.remove(pkg)) {
                KILLED.add(pkg);
                MEMORY.availMem += freedPerKill;
            }
        }
    }

    @Implements(UsageStatsManager.class)
    public static class Usage extends ShadowUsageStatsManager {
        @Implementation
        @Override
        protected List<UsageStats> queryUsageStats(int interval, long begin, long end) {
            // Running apps report last use at the query's end time and closed apps 300000 ms, five
            // minutes, earlier; the interval and begin arguments are not consulted.
            List<UsageStats> stats = new ArrayList<>();
            for (String p : RUNNING) {
                stats.add(UsageStatsBuilder.newBuilder().setPackageName(p).setLastTimeUsed(end).build());
            }
            for (String p : CLOSED) {
                stats.add(UsageStatsBuilder.newBuilder().setPackageName(p).setLastTimeUsed(end - 300000).build());
            }
            return stats;
        }
    }

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** Battery at 45 % charging over USB, memory, storage, the given running apps; not a first launch. */
    static void setUp(String... runningApps) {
        // The lists are static and outlive a single test, so they are emptied before being
        // refilled.
        RUNNING.clear();
        KILLED.clear();
        CLOSED.clear();
        for (String p : runningApps) {
            PackageInfo info = new PackageInfo();
            info.packageName = p;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = p;
            shadowOf(ctx().getPackageManager()).installPackage(info);
            RUNNING.add(p);
        }
        // 1024L << 20 bytes is 1 GB available, and 64L << 20 bytes is 64 MB freed per kill.
        MEMORY.availMem = 1024L << 20;
        freedPerKill = 64L << 20;
        shadowOf((ActivityManager) ctx().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(MEMORY);
        // Sent sticky, this battery state is what a later registration for ACTION_BATTERY_CHANGED
        // receives: level 45 of 100, charging over USB, good health, temperature 312 tenths of a
        // degree and 4200 mV.
        ctx().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_VOLTAGE, 4200));
        // 4 GB with 1 GB available (blocks of ShadowStatFs.BLOCK_SIZE = 4096 bytes).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 18, 1 << 18);
        // Marking the first launch as done keeps first-launch dialogs out of every launch unless a
        // test clears this preference.
        ctx().getSharedPreferences("FirstLaunch", 0).edit().putBoolean("isFirstTime", false).commit();
        // The country lookup address is set here so each test starts from the same value; a test
        // may override it after setUp.
        System.setProperty("cleaner.country.url", "http://127.0.0.1:9/json");
    }

    /** Starts the app as the launcher does and lets the dashboard fill in. */
    static MainActivity launch() {
        Intent launch = ctx().getPackageManager().getLaunchIntentForPackage(ctx().getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // Five seconds of main-looper time lets delayed work posted during startup run before
        // views are read.
        idle(5000);
        return controller.get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Three seconds of looper time lets delayed work posted by the click run before the caller
        // checks views.
        idle(3000);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view under root showing exactly this text, or null. */
    static View withText(View root, String text) {
        // Depth-first search: the root is tested before its children, and the first match in child
        // order is returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Intent started(Activity activity) {
        // Each call consumes one recorded intent, so successive calls return successive starts and
        // null once none remain.
        return shadowOf(activity).getNextStartedActivity();
    }
}
