/*
 * Static helpers for a sigmoid, dp-to-pixel conversion and long-to-int clamping, plus lookups of
 * installed packages through the PackageManager and launching of store pages or links through VIEW
 * intents. Package lookups skip names that are not installed and print the stack trace. The
 * store-opening methods try the market scheme first and retry with the web URL when no activity
 * can handle it.
 */
package com.melvonia.cleaner.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

public class AppStoreUtils {
    public static double sigmoid(double x) {
        // Computes 1 / (1 + e^-x): x = 0 gives 0.5, and large positive x approaches 1.
        return (1d / (1d + Math.pow(Math.E, (-1d * x))));
    }

    public static float dpToPx(Context context, int dp) {
        // Scales by the display density: at density 2.0, 8 dp gives 16 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int clampToInt(long l){
        // Saturates instead of wrapping: 3,000,000,000 becomes 2147483647, where a plain cast
        // would turn negative.
        long clamped = Math.min(Integer.MAX_VALUE, l);
        clamped =  Math.max(Integer.MIN_VALUE, clamped);
        return (int) clamped;
    }

    public static ArrayList<ApplicationInfo> getApplicationInfos(Context context, ArrayList<String> packageNames) {
		ApplicationInfo appInfo;
		ArrayList<ApplicationInfo> appsToReturn= new ArrayList<ApplicationInfo>();
		// The result keeps input order, but uninstalled names are skipped, so it can be shorter
		// than the input.
		for (String packageName : packageNames) {
			try {
				appInfo = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo;
				appsToReturn.add(appInfo);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}    		
		}
    	return appsToReturn;	
	}

	/**Retrieving a list containing the installed packageNames of packages that are not in alreadySelectedPackages
	 * @param context
	 * @param packages
	 * @param alreadySelectedPackages
	 * @return [info] list of package names that are not included alreadySelectedPackages
	 */
	public static ArrayList<String> getPackageNamesExcluding(Context context, ArrayList<String> packages, ArrayList<String> alreadySelectedPackages){
		ArrayList<String> excludedPackages = new ArrayList<String>();
		for(String pack:packages){
			// contains() is a linear scan, so the cost grows with the product of both list sizes;
			// duplicates in packages stay duplicated in the result.
			if(!alreadySelectedPackages.contains(pack)){
				try {
					excludedPackages.add(context.getPackageManager().getPackageInfo(pack, 0).packageName);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return excludedPackages;
	}

	public static void addShortcutIfNeeded(Context context){
		// The shortcut is added only when AppUtils reports the permission as granted; the work is
		// then handed to PermissionUtils.runIfPermitted as a ShortcutInstallRunnable.
		if(AppUtils.getPermissionStatus(context) == PackageManager.PERMISSION_GRANTED){	//add shortcut
			PermissionUtils.runIfPermitted(context, "com.android.launcher.permission.INSTALL_SHORTCUT", new ShortcutInstallRunnable(context));
		}
	}	
	/**Opens Google Play with a detail page for the chosen code
	 * @param context
	 * @param nLink int code of the proposed app
	 */
	public static void openMarket(Context context, int nLink) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String uri = AppUtils.getStoreId(nLink);
		// The same store id suffix is used for both the market URI and the web fallback.
		intent.setData(Uri.parse("market://" + uri));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			intent.setData(Uri.parse("https://play.google.com/store/apps/" + uri));
			// If this second start also finds no activity, the ActivityNotFoundException reaches
			// the caller.
			context.startActivity(intent);
		}
	}
	
	public static boolean isSnapInstalled(Context c) {
		try {
			for (PackageInfo info: (List<PackageInfo>) CleanerUtils.getInstalledPackages(c)) {
				// The first installed package whose name contains both substrings counts. Any
				// exception during the scan is swallowed and gives false.
				if (info.packageName.contains("acmesoft") && info.packageName.contains("snap")) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static void openSnapScreenshotStore(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.acmesoft.snap.screenshot.free"));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.acmesoft.snap.screenshot.free"));
			context.startActivity(intent);
		}	
	}
	
	public static void openCrossUpgradeLink(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://linktarget.acmesoft.example/linktarget/?product=0093&target=web_crossupgrade&edition=eid=16253"));
		// There is no fallback here, so a missing handler throws to the caller.
		context.startActivity(intent);		
	}
	
	public static String findSnapPackage(Context c) {
		// Returns an empty string when nothing matches. Unlike isSnapInstalled, exceptions from
		// the package query are not caught.
		String snapPackageName = "";
		for (PackageInfo info: (List<PackageInfo>) CleanerUtils.getInstalledPackages(c)) {
			if (info.packageName.contains("acmesoft") && info.packageName.contains("snap")) {
				snapPackageName = info.packageName;
				break;
			}
		}
		return snapPackageName;
	}
}
