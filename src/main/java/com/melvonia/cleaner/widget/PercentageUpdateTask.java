/*
 * Delayed step that writes the current available-memory percentage into the dark or light
 * percentage label and sends the updated RemoteViews to every listed widget.
 */
package com.melvonia.cleaner.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.StorageUtils;

final class PercentageUpdateTask implements Runnable {
    final boolean isDark;
    final RemoteViews remoteViews;
    final Context context;
    final AppWidgetManager appWidgetManager;
    final int[] allWidgetIds;

    PercentageUpdateTask(boolean isDark, RemoteViews remoteViews, Context context, AppWidgetManager appWidgetManager, int[] allWidgetIds) {
        this.isDark = isDark;
        this.remoteViews = remoteViews;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.allWidgetIds = allWidgetIds;
    }

    public void run() {
        if (isDark) {
            // The value is read when the task runs, not when it is built, so it reflects the state
            // after the delay; a result of 42 is shown as "42%".
            remoteViews.setTextViewText(R.id.tvWidgetPercentageDark, StorageUtils.getAvailableMemoryPercent(context) + "%");
        } else {
            remoteViews.setTextViewText(R.id.tvWidgetPercentage, StorageUtils.getAvailableMemoryPercent(context) + "%");
        }
        appWidgetManager.updateAppWidget(allWidgetIds, remoteViews);
    }
}
