package com.melvonia.cleaner.applock.vivek.applock;

import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.List;

/**
 * Started by AppListViewActivity while the app may not read usage stats: checks every second and,
 * once the user has granted usage access, opens the app list again and stops.
 */
public class CheckUsageStatsPermissionService extends Service implements Runnable {

    Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
        handler.post(this);
    }

    /** The same test as AppListViewActivity's: usage stats of the last 5 s can be read. */
    private boolean hasUsageAccess() {
        UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - 5000, now);
        return stats != null && !stats.isEmpty();
    }

    @Override
    public void run() {
        if (hasUsageAccess()) {
            Intent intent = new Intent(getApplicationContext(), AppListViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            stopSelf();
        } else {
            handler.postDelayed(this, 1000);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
