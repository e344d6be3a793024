/*
 * Delayed step that hides the loading spinner again, picking the dark or light progress bar, and
 * pushes the shared RemoteViews to every listed widget.
 */
package com.melvonia.cleaner.widget;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.RemoteViews;

import com.melvonia.cleaner.R;

final class HideProgressTask implements Runnable {
    final boolean isDark;
    final RemoteViews remoteViews;
    final AppWidgetManager appWidgetManager;
    final int[] allWidgetIds;

    HideProgressTask(boolean isDark, RemoteViews remoteViews, AppWidgetManager appWidgetManager, int[] allWidgetIds) {
        this.isDark = isDark;
        this.remoteViews = remoteViews;
        this.appWidgetManager = appWidgetManager;
        this.allWidgetIds = allWidgetIds;
    }

    public void run() {
        if (isDark) {
            remoteViews.setViewVisibility(R.id.progressBarWidgetDark, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.progressBarWidget, View.GONE);
        }
        // Pushes the whole RemoteViews, not just this visibility change, so any other settings
        // already made on this shared object go out too.
        appWidgetManager.updateAppWidget(allWidgetIds, remoteViews);
    }
}
