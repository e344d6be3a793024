/*
 * Started on its own thread by the activity. It loads an icon for each installed package into the
 * shared appInfoMap, keyed by package name, where JunkScanner looks up file icons.
 */
package com.melvonia.cleaner.actions.junkfinder;

import android.content.pm.PackageInfo;

import com.melvonia.cleaner.utils.AppIconLoader;

import java.util.List;

class PackageInfoLoader implements Runnable {
    final JunkFinderActivity activity;

    PackageInfoLoader(JunkFinderActivity junkFinderActivity) {
        activity = junkFinderActivity;
    }

    @Override
    public void run() {
        for (PackageInfo pi : (List<PackageInfo>) activity.installedPackages) {
            JunkFinderActivity.appInfoMap.put(pi.packageName, AppIconLoader.loadIcon(pi, activity.getBaseContext(), activity.getPackageManager()));
        }
    }

}
