/*
 * Background service that runs one clean-up pass each time it is started, whether by the repeating
 * alarm, the restart button or a widget update broadcast. Each start reloads the settings from
 * storage. runAutoClean then kills processes and clears cache as the settings allow, and records
 * per-app kill counts, the clean-up count and freed memory. For widget runs it also refreshes
 * every widget and stops itself.
 */
package com.melvonia.cleaner.actions.autoactions.actions.autocleanup;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.AppClosedCounter;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.notification.NotificationHelper;
import com.melvonia.cleaner.utils.CleanerUtils;
import com.melvonia.cleaner.utils.StorageUtils;
import com.melvonia.cleaner.widget.WidgetProvider;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoCleanService extends Service{
	
	private final IBinder binder = new AutoCleanBinder(this);
	
	private WhitelistStore settings;
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		
		// Reloaded on every start, so settings saved by the settings screen are picked up by the
		// next alarm run.
		settings = new WhitelistStore();
		settings.load(this);
		
		if(intent != null){		
			if(intent.getAction() != null){
				// A widget update runs a pass flagged as widget-triggered. Any other non-null
				// intent, with or without an action, runs a normal pass.
				if(AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())){
					runAutoClean(true);				
					return super.onStartCommand(intent, flags, startId);
				}
			}
			runAutoClean(false);
			
			return super.onStartCommand(intent, flags, startId);
		}
		
		return 0;
	}
	
	public void runAutoClean(boolean widget){
		
		long memory = StorageUtils.getAvailableMemory(this);
		String notificationText = "";

		if(settings.isEndApps()){
			ArrayList killedApps = CleanerUtils.killProcesses(this, settings.isUseWhitelist(), null);
			
			HashMap counters = AppClosedCounter.loadCounts(getBaseContext());
			
			AppClosedCounter.incrementCounts(counters, killedApps);
			AppClosedCounter.saveCounts(counters, getBaseContext());

			// Freed memory is available memory after killing minus available memory before. For
			// example, 500 MB before and 620 MB after gives 120 MB. The result can be negative if
			// memory dropped in between.
			long mem = StorageUtils.getAvailableMemory(this) - memory;
			String memText = (StorageUtils.formatBytes(mem));
			
			int appsClosed = killedApps.size();
			
			notificationText = (appsClosed + " " + getString(R.string.apps_closed) + "\n");					
			notificationText += (getString(R.string.new_free_memory) + ": " + memText + ". ");
			
			if(settings.isShowToast()){
				NotificationHelper.showNotification(this, 69, notificationText);
			}
		}

		if(settings.isCleanCache()){
			
			if(settings.isEndApps()){
				notificationText += "\n";
			}
			
			String cleared = CleanerUtils.clearCache(this);
			notificationText += getString(R.string.cleared_cache) + ": " + cleared;
		}
		
		CleanerStats stats = new CleanerStats(this);
		
		// Widget runs are not counted as automatic clean-ups, but their freed memory is still
		// added to the total below.
		if(!widget){
			stats.setAutoCleanUpCount(stats.getAutoCleanUpCount() + 1);
		}
		
		// Measured again here, so the total also covers any memory released by clearing the cache.
		stats.setTotalFreedMemory(StorageUtils.getAvailableMemory(this) - memory + stats.getTotalFreedMemory());
		stats.save(true);
		
		if(widget){
			
			ComponentName comp = new ComponentName(getApplicationContext(),WidgetProvider.class);
			
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
			
			int[] ids = appWidgetManager.getAppWidgetIds(comp);
		 
			for (int widgetID : ids) {
				RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(),
						R.layout.widget_layout);
		 
				appWidgetManager.updateAppWidget(widgetID, remoteViews);
			}
			stopSelf();
		}
	}
}
