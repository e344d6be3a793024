package com.melvonia.cleaner.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.actions.appmanager.AppActions;
import com.melvonia.cleaner.actions.appmanager.AppInfo;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.main.result.CleanResult;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CleanerUtils {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("M-d-yyyy HH:mm:ss");
    
	/** Kills background apps and clears the cache as configured, then updates the stats.
	 */
	public static CleanResult runFullClean(Context mContext, int mode, boolean whitelist, ArrayList<String> runningApps){
		long mem1 = StorageUtils.getAvailableMemory(mContext);
		WhitelistStore whitelistStore = new WhitelistStore();
    	whitelistStore.load(mContext);
		CleanResult cleanResult = new CleanResult();
        if(whitelistStore.isKillAppsEnabled()){
        	cleanResult.appList = CleanerUtils.killProcesses(mContext, whitelist, runningApps);
        }
        
        long mem2 = StorageUtils.getAvailableMemory(mContext);
        long newFreeMemory = mem2 - mem1;
        if(newFreeMemory < 0){
        	newFreeMemory = 0;
        }
        String newFreeMemoryMessage = StorageUtils.formatBytes(newFreeMemory);
        cleanResult.ramSizeText = newFreeMemoryMessage;
        
        if(whitelistStore.isClearCacheEnabled()){
        	String clearedCacheResult = CleanerUtils.clearCache(mContext);
        	cleanResult.junkSizeText = clearedCacheResult;
        }
        
        CleanerStats stats = new CleanerStats(mContext);
        stats.setTotalFreedMemory(newFreeMemory + stats.getTotalFreedMemory());
    	stats.setAppsClosed(stats.getAppsClosed() + cleanResult.appList.size());
    	double percentage = 100.0 * (StorageUtils.getAvailableMemory(mContext) / 1024) / StorageUtils.getTotalMemoryKb();
    	int per = (int) Math.round(percentage);
    	if(stats.getHighestPercentage() < per){
    		stats.setHighestPercentage(per);
    	}
    	stats.save(true);
    	return cleanResult;
	}
	
	/** Clear cache
	 * @return [info] the cleared cache size as String
	 */
	public static String clearCache(Context mContext){
		long junkBf = StorageUtils.getInternalAvailableBytes();
    	PackageManager pm = mContext.getPackageManager();
        Method[] methods = pm.getClass().getDeclaredMethods();
        for (Method m : methods) {
            if (m.getName().equalsIgnoreCase("freeStorageAndNotify")) {
                try {
                    long desiredFreeStorage = Long.MAX_VALUE;
                    // From API 23 it takes the volume first (null is the internal storage).
                    if (m.getParameterTypes().length == 3) {
                        m.invoke(pm, null, desiredFreeStorage, null);
                    } else {
                        m.invoke(pm, desiredFreeStorage, null);
                    }
                } catch (Exception e) {
                }
                break;
            }
        }
    	long junk = StorageUtils.getInternalAvailableBytes() - junkBf;
    	return StorageUtils.formatBytes(junk);
	}

	/**
	 * @param mContext [info] current content
	 * @param toastControl [info] 0 - no memory info, 1 - memory info shown as delayed toast, other - memory info appended to the message
	 * @param whitelist [info] true if the whitelist should be respected
	 * @return [info] short info about processes killed and cleared cache
	 */
	public static String cleanSummary(Context mContext, int toastControl, boolean whitelist){
		WhitelistStore whitelistStore = new WhitelistStore();
		whitelistStore.load(mContext);
		long bfMem = StorageUtils.getAvailableMemory(mContext);
		int procKilled = 0;
		String messageProc = "";
		
        if(whitelistStore.isKillAppsEnabled()){
        	procKilled = CleanerUtils.killProcesses(mContext, whitelist, null).size();
        	messageProc = procKilled + " " + mContext.getString(R.string.apps_closed) + "\n";
        }
        
        String messageBrowser = "";
        if(whitelistStore.isClearCacheEnabled()){
        	String browserCleared = CleanerUtils.clearCache(mContext);
        	messageBrowser = mContext.getString(R.string.cleared_cache) + ": " + browserCleared + "\n";
        }
        
		long afMem = StorageUtils.getAvailableMemory(mContext);
		long newFreeMemory = Math.max(0, afMem - bfMem);
		String newFreeMemoryMessage = StorageUtils.formatBytes(newFreeMemory);
		
		String message;
		
		switch (toastControl) {
		case 0:		//keep message
			message = messageProc + messageBrowser;
			break;
		case 1:		//Show toast using Handler in 500 milliseconds
			message = messageProc + messageBrowser;
			int toastTime = 500;	//time in milliseconds
			Handler handler = new Handler();
			handler.postDelayed(new ToastRunnable(newFreeMemoryMessage, mContext), toastTime);
			break;
		default:	//append the new free memory
			message = messageProc + messageBrowser + "\n" + mContext.getString(R.string.new_free_memory) + ": " + newFreeMemoryMessage + ".";
			break;
		}
		
		CleanerStats stats = new CleanerStats(mContext);
    	stats.reset();
    	stats.setTotalFreedMemory(newFreeMemory + stats.getTotalFreedMemory());
    	stats.setAppsClosed(stats.getAppsClosed() + procKilled);
    	stats.save(true);
    	return message;
	}
	
    /** Lists the running packages; from API 23 on they are taken from the usage stats.
     */
    public static ArrayList<String> getRunningPackages(Context context, int interval) {
    	ArrayList<String> runningApps = new ArrayList<String>();
        try {
            if(Build.VERSION.SDK_INT < 23){
            	ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> procInfos = manager.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo appProcessInfo : procInfos) {
                    runningApps.add(appProcessInfo.processName);
                }	
            }else if(interval != 0){
            	List<UsageStats> recentStatsPast = CleanerUtils.queryUsageStats(context, interval);
            	for (UsageStats stats : recentStatsPast) {
                    runningApps.add(stats.getPackageName());
                }
            }else{
            	List<UsageStats> recentStatsCurrent = CleanerUtils.queryUsageStats(context, 0);
                for (UsageStats stats : recentStatsCurrent){
                	runningApps.add(stats.getPackageName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return runningApps;
    }
	
    /** Kill the running processes and collect the ones after whose kill more RAM was available.
     * @param context
     * @param checkwhitelist true if the whitelist should be respected
     * @param runningApps the packages to kill or null to use the running ones
     * @return the list of killed packages
     */
	public static ArrayList<String> killProcesses(Context context, boolean checkwhitelist, ArrayList<String> runningApps){
		if(runningApps == null){
			runningApps = getRunningPackages(context, 0);
		}
        
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<String> whitelist = WhitelistStore.loadWhitelist(context);
		ArrayList<String> killedProcesses = new ArrayList<String>();
		
		long mem1 = StorageUtils.getAvailableMemory(context);
		long mem2;
		if(whitelist != null && checkwhitelist){
			for(String pack:runningApps){
				if(!whitelist.contains(pack)){
					activityManager.killBackgroundProcesses(pack);
					mem2 = StorageUtils.getAvailableMemory(context);
					if(mem1 < mem2){
						killedProcesses.add(pack);
						mem1 = mem2;
					}
				}
			}
		}else{
			for(String pack:runningApps){
				if(!pack.contains(context.getPackageName())){
					activityManager.killBackgroundProcesses(pack);
					mem2 = StorageUtils.getAvailableMemory(context);
					if(mem1 < mem2){
						killedProcesses.add(pack);
						mem1 = mem2;
					}
				}
			}
		}
		
		return killedProcesses;
	}

	/** Kill a list of processes and return a list with killed processes.
	 * @param procList list of process to be killed
	 * @param context 
	 * @return
	 */
	public static ArrayList<String> killProcessList(ArrayList<String> procList, Context context){
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<String> killedProcesses = new ArrayList<String>();
		for(String pack:procList){
			try {
				activityManager.killBackgroundProcesses(pack);
				killedProcesses.add(pack);
			} catch (Exception e) {
				//couldn't kill the process
			}
		}
		return killedProcesses;
	}
	
	/** Schedules a delayed check of the given package
	 * @param packageName
	 * @param context
	 * @param listener
	 */
    public static void schedulePackageKill(String packageName, Context context, AppInfo listener){
		int scheduleDelay = 10000;	//time in milliseconds
		Handler handler = new Handler();
		handler.postDelayed(new PackageCheckRunnable(context, packageName, listener), scheduleDelay);
	}
	
	/** Removes apps with given names and then schedules a refresh for package list
	 * @param applications [info] the package names of the apps to be removed
	 * @param context
	 */
	public static void removeApps(ArrayList<String> applications, Context context, List<AppInfo>listener){
		for(String application : applications){
			AppActions.uninstallPackage(context, application);		
		}
		scheduleRefresh(applications, context, listener);
	}

	/** Try to kill the process and return true if succeeded
	 * @param context
	 * @param p String packageName
	 * @return
	 */
	public static boolean killProcess(Context context, String p){
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		try {
			if(!p.contains(context.getPackageName())){
				activityManager.killBackgroundProcesses(p);
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	/** Lists all running processes and returns true if the receiving package name is contained in the list
	 * @param context
	 * @param receivingPackageName
	 * @param minutesInterval if not 0 the running processes are listed once more beforehand
	 * @return
	 */
	public static boolean isRunning (Context context, String receivingPackageName, int minutesInterval){
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if(minutesInterval != 0){
			getRunningPackages(context, 0);
		}
		ArrayList<String> runningPackages = getRunningPackages(context, 0);
		if (runningPackages.contains(receivingPackageName)){
			return true;
		} else {
			return false;
		}
	}
	
    public static boolean isSystemApp(ApplicationInfo pInfo) {
        return !pInfo.sourceDir.startsWith("/data/");
    }
    
	// close the given running processes and return the installed ones that no longer run
	public static ArrayList<String> killAndListApps(Context context, boolean checkWhitelist, ArrayList<String> runningPackages){
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<String> whitelist = WhitelistStore.loadWhitelist(context);
		int noOfProcessesKilled = 0;
		if(runningPackages == null){
			runningPackages = getRunningPackages(context, 0);
		}
		if(whitelist != null && checkWhitelist){
			for(String pack:runningPackages){
				if(!whitelist.contains(pack)){
					activityManager.killBackgroundProcesses(pack);
					noOfProcessesKilled++;
				}
			}
		}else{
			for(String pack:runningPackages){
				if(!pack.contains(context.getPackageName())){
					activityManager.killBackgroundProcesses(pack);
					noOfProcessesKilled++;
				}
			}
		}
		ArrayList<String> freshRunningPackages = CleanerUtils.getRunningPackages(context, 0);
		return AppStoreUtils.getPackageNamesExcluding(context, runningPackages, freshRunningPackages);
	}
    
    public static List getInstalledPackages(Context context){
		return context.getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA);
    }
    
    /** Retrieving the usage stats of the last ten minutes using UsageStatsManager
     * @param context
     * @param time Time interval in millis for the recently used stats or 0 for the default of 100000
     * @return recentStats the usage stats of the last ten minutes that were used within the time interval
     */
    @TargetApi(22)
	public static List queryUsageStats (Context context, int time) {
		UsageStatsManager qUsageStatsMan = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
		long endTime = System.currentTimeMillis();
		long beginTime = endTime - 600000L;
		ArrayList<UsageStats> recentStats = new ArrayList<UsageStats>();
		List<UsageStats> initialQueriedStats = qUsageStatsMan.queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginTime, endTime);
		if(time == 0){
			time = 100000;
		}
		for(UsageStats stats:initialQueriedStats){
			if((endTime - stats.getLastTimeUsed()) < time){
				recentStats.add(stats);
			}
		}
		return recentStats;
    }
    
	/** Schedules a refresh of the App list that is shown by AppsManager.
	 * @param apps
	 * @param context
	 * @param listener
	 */
    private static void scheduleRefresh(ArrayList<String> apps, Context context, List<AppInfo>listener){
		int scheduleDelay = 10000;	//time in milliseconds
		Handler handler = new Handler();
		handler.postDelayed(new PackageListRefresher(context, apps, listener), scheduleDelay);
	}

    public static int getRunningCount(Context mContext) {
		return getRunningPackages(mContext, 0).size();
	}
	
	public static CleanResult getRunningAppInfos(Context context){
		CleanResult cleanResult = new CleanResult();
		ArrayList<String> runningProcessesAgg = CleanerUtils.getRunningPackages(context, 30000);
    	ApplicationInfo appInfo;
    	ArrayList<ApplicationInfo> appsToReturn= new ArrayList<ApplicationInfo>();
    	for(String packageName:runningProcessesAgg){
    		try {
				appInfo = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo;
				appsToReturn.add(appInfo);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}    		
    	}
    	cleanResult.cleanItems = appsToReturn;
    	return cleanResult;
	}
}
