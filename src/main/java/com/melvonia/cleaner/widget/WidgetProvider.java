/*
 * Home-screen widget that shows the available-memory percentage, a clean button and a tap area
 * that opens MainActivity. Any broadcast other than the standard update, deleted and disabled
 * actions schedules a repeating alarm that starts UpdateService, which sends the standard update
 * back here; onDisabled cancels that alarm. Tapping the button sends the custom update action,
 * which runs a clean summary and redraws with a spinner, with a static flag carrying that mode
 * from onReceive into onUpdate.
 */
package com.melvonia.cleaner.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.main.MainActivity;
import com.melvonia.cleaner.utils.CleanerUtils;
import com.melvonia.cleaner.utils.StorageUtils;

public class WidgetProvider extends AppWidgetProvider {
    public static String ACTION_UPDATE = "update";
    public static String ACTION_CONFIG_CHANGED = "configuration changed";
    /**
     * Set only while onReceive handles the custom update action, so onUpdate shows the spinner and
     * defers the percentage; reset at the end of every onReceive.
     */
    private static boolean updating = false;

    private void showLoading(RemoteViews remoteViews, AppWidgetManager appWidgetManager, int[] allWidgetIds, Context context) {
        WidgetRefresher.scheduleRefresh(remoteViews, appWidgetManager, allWidgetIds, context, false);
    }

    // Maps the stored interval option to milliseconds.
    public long getUpdateInterval(Context context) {
        long interval;
        WhitelistStore whitelist = new WhitelistStore();
        whitelist.load(context);
        // Options 0, 1, 2, 4 and 5 give 1, 5, 15, 45 and 60 minutes; any other value, including 3,
        // falls to 30 minutes, so 3 yields 1800000 ms.
        switch (whitelist.getWidgetUpdateInterval()) {
            case 0:
                interval = 60000;
                break;
            case 1:
                interval = 300000;
                break;
            case 2:
                interval = 900000;
                break;
            case 4:
                interval = 2700000;
                break;
            case 5:
                interval = 3600000;
                break;
            default:
                interval = 1800000;
                break;
        }
        return interval;
    }

    public void onDisabled(Context context) {
        super.onDisabled(context);
        AlarmManager amgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (amgr != null) {
            // Builds a PendingIntent equal to the one passed to setRepeating (same service intent,
            // request code 0) so that cancel matches and stops the alarm.
            amgr.cancel(PendingIntent.getService(context, 0, new Intent(context.getApplicationContext(), UpdateService.class), 0));
        }
    }

    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (ACTION_UPDATE.equals(intent.getAction())) {
            // Must be set before the onUpdate call below, which reads it to take the loading path.
            updating = true;
            WhitelistStore whitelist = new WhitelistStore();
            whitelist.load(context);
            CleanerUtils.cleanSummary(context.getApplicationContext(), 1, whitelist.getWhitelist());
            onUpdate(context, AppWidgetManager.getInstance(context.getApplicationContext()), intent.getIntArrayExtra("appWidgetIds"));
        } else if (!"android.appwidget.action.APPWIDGET_UPDATE".equals(intent.getAction())
                && !AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(intent.getAction())
                && !AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // ELAPSED_REALTIME with a trigger time of 0 is already past, so the first run starts
            // at once, then repeats at the stored interval without waking the device.
            manager.setRepeating(AlarmManager.ELAPSED_REALTIME, 0,
                    getUpdateInterval(context),
                    PendingIntent.getService(context, 0,
                            new Intent(context.getApplicationContext(), UpdateService.class), 0));
        }
        updating = false;
    }

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] allWidgetIds) {
        super.onUpdate(context, appWidgetManager, allWidgetIds);
        RemoteViews remoteViews = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.widget_layout);
        // When the button started this update, the spinner is shown and the label is left for the
        // delayed task in WidgetRefresher to fill in.
        if (updating) {
            showLoading(remoteViews, appWidgetManager, allWidgetIds, context);
        }
        Intent intent = new Intent(context, WidgetProvider.class);
        intent.setAction(ACTION_UPDATE);
        intent.putExtra("appWidgetIds", allWidgetIds);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so the
        // button carries the latest widget ids.
        remoteViews.setOnClickPendingIntent(R.id.liLaWidgetButton,
                PendingIntent.getBroadcast(
                        context.getApplicationContext(),
                        123, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
        Intent launchMained = new Intent(context, MainActivity.class);
        remoteViews.setOnClickPendingIntent(R.id.reLaWidget, PendingIntent.getActivity(context.getApplicationContext(), 123, launchMained, PendingIntent.FLAG_CANCEL_CURRENT));
        if (!updating) {
            remoteViews.setTextViewText(R.id.tvWidgetPercentage,
                    StorageUtils.getAvailableMemoryPercent(context) + "%");
        }
        // The spinner tasks scheduled above share this RemoteViews object, so their later pushes
        // also include the click handlers set here.
        appWidgetManager.updateAppWidget(allWidgetIds, remoteViews);
    }
}
