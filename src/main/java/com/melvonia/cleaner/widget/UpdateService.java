/*
 * Service started by the repeating alarm that asks every placed WidgetProvider widget to refresh,
 * by broadcasting the standard widget-update intent carrying all their ids.
 */
package com.melvonia.cleaner.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

public class UpdateService extends Service {
    private final IBinder binder = new ServiceBinder(this);

    public IBinder onBind(Intent intent) {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(), WidgetProvider.class));
        Intent updateIntent = new Intent(this, WidgetProvider.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
        // WidgetProvider's base class routes this broadcast to onUpdate, which writes the memory
        // percentage directly because the updating flag is false outside the custom update action.
        getApplicationContext().sendBroadcast(updateIntent);
        return super.onStartCommand(intent, flags, startId);
    }
}
