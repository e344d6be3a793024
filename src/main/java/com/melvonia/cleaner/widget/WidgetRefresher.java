/*
 * Shows the light or dark progress bar on all given widgets at once, then uses a Handler on the
 * calling thread's Looper to update the percentage after 1.3 s and hide the bar after 4.8 s.
 */
package com.melvonia.cleaner.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.melvonia.cleaner.R;

public class WidgetRefresher {

    public static void scheduleRefresh(RemoteViews remoteViews, AppWidgetManager appWidgetManager, int[] allWidgetIds, Context context, boolean isDark) {
        Handler handler = new Handler();
        HideProgressTask hideProgressTask = new HideProgressTask(isDark, remoteViews, appWidgetManager, allWidgetIds);
        PercentageUpdateTask percentageUpdateTask = new PercentageUpdateTask(isDark, remoteViews, context, appWidgetManager, allWidgetIds);
        if (isDark) {
            remoteViews.setViewVisibility(R.id.progressBarWidgetDark, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.progressBarWidget, View.VISIBLE);
        }
        appWidgetManager.updateAppWidget(allWidgetIds, remoteViews);
        // Both tasks change and push the same RemoteViews, so the percentage set at 1300 ms is
        // still present when the bar is hidden at 4800 ms.
        handler.postDelayed(hideProgressTask, 4800);
        handler.postDelayed(percentageUpdateTask, 1300);
    }
}
