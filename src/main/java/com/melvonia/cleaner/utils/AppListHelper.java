/*
 * Helpers that narrow and reorder lists of AppInfo entries, and that total the on-disk size of
 * junk files. filterApps and sortApps take a raw List that must hold AppInfo objects. They return
 * either a new list or the same instance when there is nothing to do. sortApps uses
 * countRequestedPermissions for its permission order, and that method reads the package manager
 * only when an entry has no cached permission array. The junk totals read each file's current
 * length from disk and turn the sum into text with StorageUtils.formatBytes. The class has no
 * fields of its own.
 */
package com.melvonia.cleaner.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.melvonia.cleaner.actions.appmanager.AppInfo;
import com.melvonia.cleaner.actions.junkfinder.JunkFile;
import com.melvonia.cleaner.actions.junkfinder.JunkGroup;
import com.melvonia.cleaner.data.WhitelistStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppListHelper {

    // Keeps user (1), system (2), running (3), whitelisted (4), enabled (5) or disabled (6) apps; any other option returns the list unchanged.
    public static List filterApps(Context context, List list, int option) {
        List filtered;
        PackageManager packageManager = context.getPackageManager();
        try {
            long firstInstallTime = packageManager.getPackageInfo("com.android.systemui", 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Each numbered branch builds a fresh list in the input's order, so the caller's list is
        // never modified. The default branch returns the very instance it was given.
        switch (option) {
            case 1:
                filtered = new ArrayList();
                for (AppInfo appInfo : (List<AppInfo>) list) {
                    if (!appInfo.isSystem()) {
                        filtered.add(appInfo);
                    }
                }
                return filtered;
            case 2:
                filtered = new ArrayList();
                for (AppInfo appInfo : (List<AppInfo>) list) {
                    if (appInfo.isSystem()) {
                        filtered.add(appInfo);
                    }
                }
                return filtered;
            case 3:
                filtered = new ArrayList();
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
                // Holds the process name of every running process. An app is kept only when its
                // package name equals one of these names exactly, so a process whose name adds a
                // suffix to the package name does not match.
                ArrayList arrayList = new ArrayList();
                Iterator it = runningAppProcesses.iterator();
                while (true) {
                    // The loop runs until the iterator is empty, and the filtering and the return
                    // happen inside it at that point.
                    if (!it.hasNext()) {
                        for (AppInfo appInfo : (List<AppInfo>) list) {
                            if (arrayList.contains(appInfo.getPackageName())) {
                                filtered.add(appInfo);
                            }
                        }
                        return filtered;
                    }
                    arrayList.add(((ActivityManager.RunningAppProcessInfo) it.next()).processName);
                }
            case 4:
                // Whitelist membership is decided by exact package name equality against the
                // stored list.
                ArrayList packageNames = WhitelistStore.loadWhitelist(context);
                filtered = new ArrayList();
                for (AppInfo appInfo : (List<AppInfo>) list) {
                    if (packageNames.contains(appInfo.getPackageName())) {
                        filtered.add(appInfo);
                    }
                }
                return filtered;
            case 5:
                filtered = new ArrayList();
                for (AppInfo appInfo : (List<AppInfo>) list) {
                    if (appInfo.isEnabled()) {
                        filtered.add(appInfo);
                    }
                }
                return filtered;
            case 6:
                filtered = new ArrayList();
                for (AppInfo appInfo : (List<AppInfo>) list) {
                    if (!appInfo.isEnabled()) {
                        filtered.add(appInfo);
                    }
                }
                return filtered;
            default:
                return list;
        }
    }

    /**
     * Returns the length of the cached array when one is given. Otherwise it asks the package
     * manager for the package's requested permissions, and counts 0 when there are none or the
     * package is not installed. Passing the array kept on an AppInfo avoids a package lookup on
     * every call, which matters because sortApps calls this twice per comparison.
     */
    public static int countRequestedPermissions(String[] cachedPermissions, Context context, String packageName) {
        if (cachedPermissions == null) {
            try {
                String[] requestedPermissions = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
                if (requestedPermissions != null) {
                    return requestedPermissions.length;
                }
                return 0;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return cachedPermissions.length;
        }
    }

    /**
     * Sums the current on-disk length of each listed file, and a path that no longer exists adds 0
     * because File.length returns 0 for it. Example: files of 700 and 400 bytes give 1100 bytes,
     * shown as "1.07 KB".
     */
    public static String formatJunkTotalAlt(ArrayList<JunkFile> arrayList) {
        long totalSize = 0;
        Iterator<JunkFile> it = arrayList.iterator();
        while (it.hasNext()) {
            totalSize += new File(it.next().getPath()).length();
        }
        return StorageUtils.formatBytes(totalSize);
    }

    /**
     * Same total, taken over every child JunkFile of every group; a group with no children adds
     * nothing.
     */
    public static String formatJunkTotal(ArrayList<JunkGroup> arrayList) {
        long totalSize = 0;
        Iterator<JunkGroup> it = arrayList.iterator();
        while (it.hasNext()) {
            Iterator childIterator = it.next().getChildren().iterator();
            while (childIterator.hasNext()) {
                totalSize += new File(((JunkFile) childIterator.next()).getPath()).length();
            }
        }
        return StorageUtils.formatBytes(totalSize);
    }


    /**
     * Either flag counts, so a preinstalled app that was later updated is also treated as a system
     * app.
     */
    public static boolean isSystemApp(ApplicationInfo applicationInfo) {
        return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    // Sorts by size (1), update time (2), install time (3), permissions (4) or label (any other option); -1 keeps the order.
    public static List sortApps(List list, int option, Context context) {
        // Shared flag for cases 2, 3, 4 and the default branch. It stays 1 only if their pre-scan
        // loop never clears it.
        int i = 1;
        // Target of the insertion sort. When a branch sorts, this new list replaces the input,
        // which is left in its old order.
        ArrayList arrayList = new ArrayList();

        if (option != -1) {
            switch (option) {
                case 1: {
                    // i2 tracks the index of appInfo, so its successor can be read with
                    // list.get(i2 + 1).
                    int i2 = 0;
                    int i3 = 1;
                    for (AppInfo appInfo : (List<AppInfo>) list) {
                        // The scan goes on only while each size is strictly larger than the next.
                        // The last element has no successor, so for any non-empty list the loop
                        // ends by clearing i3 and the list is rebuilt. An empty list skips the
                        // loop and is returned as is.
                        if (list.size() > i2 + 1
                                && appInfo.getSizeBytes() > ((AppInfo) list.get(i2 + 1)).getSizeBytes()) {
                            i2++;
                            i3 = 1;
                        } else {
                            i3 = 0;
                            break;
                        }
                    }
                    if (i3 == 0) {
                        // Insertion sort, largest first: each app goes before the first placed app
                        // with a smaller size, or at the end, so equal sizes keep their input
                        // order. Example: sizes 5, 9, 7 build [5], then [9, 5], then [9, 7, 5].
                        for (AppInfo appInfo : (List<AppInfo>) list) {
                            for (int i4 = 0; i4 < arrayList.size(); i4++) {
                                if (appInfo.getSizeBytes() > ((AppInfo) arrayList.get(i4)).getSizeBytes()) {
                                    arrayList.add(i4, appInfo);
                                    break;
                                }
                                if (i4 + 1 == arrayList.size()) {
                                    arrayList.add(appInfo);
                                    break;
                                }
                            }
                            // The inner loop does not run while the target is empty, so the first
                            // app is added here.
                            if (arrayList.size() == 0) {
                                arrayList.add(appInfo);
                            }
                        }
                        list = arrayList;
                    }
                    break;
                }
                case 2: {
                    int i2 = 0;
                    for (AppInfo appInfo : (List<AppInfo>) list) {
                        // Same pre-scan as case 1, on update time: it stops at a rising pair or at
                        // the last element.
                        if (list.size() <= i2 + 1
                                || appInfo.getUpdateTime() < ((AppInfo) list.get(i2 + 1)).getUpdateTime()) {
                            i = 0;
                            break;
                        }
                        i2++;
                    }
                    if (i == 0) {
                        for (AppInfo appInfo : (List<AppInfo>) list) {
                            for (int i3 = 0; i3 < arrayList.size(); i3++) {
                                // Newest update first. The >= test puts an app ahead of any
                                // earlier app with the same time, so ties come out in reverse
                                // input order.
                                if (appInfo.getUpdateTime() >= ((AppInfo) arrayList.get(i3)).getUpdateTime()) {
                                    arrayList.add(i3, appInfo);
                                    break;
                                }
                                if (i3 + 1 == arrayList.size()) {
                                    arrayList.add(appInfo);
                                    break;
                                }
                            }
                            if (arrayList.size() == 0) {
                                arrayList.add(appInfo);
                            }
                        }
                        list = arrayList;
                    }
                    break;
                }
                case 3: {
                    int i2 = 0;
                    for (AppInfo appInfo : (List<AppInfo>) list) {
                        // Install-time pre-scan, where <= also stops on equal neighbours.
                        if (list.size() <= i2 + 1
                                || appInfo.getInstallTime() <= ((AppInfo) list.get(i2 + 1)).getInstallTime()) {
                            i = 0;
                            break;
                        }
                        i2++;
                    }
                    if (i == 0) {
                        for (AppInfo appInfo : (List<AppInfo>) list) {
                            for (int i3 = 0; i3 < arrayList.size(); i3++) {
                                // Newest install first, with ties again in reverse input order.
                                if (appInfo.getInstallTime() >= ((AppInfo) arrayList.get(i3)).getInstallTime()) {
                                    arrayList.add(i3, appInfo);
                                    break;
                                }
                                if (i3 + 1 == arrayList.size()) {
                                    arrayList.add(appInfo);
                                    break;
                                }
                            }
                            if (arrayList.size() == 0) {
                                arrayList.add(appInfo);
                            }
                        }
                        list = arrayList;
                    }
                    break;
                }
                case 4: {
                    int i2 = 0;
                    for (AppInfo appInfo : (List<AppInfo>) list) {
                        if (list.size() > i2 + 1) {
                            int countRequestedPermissions = countRequestedPermissions(appInfo.getRequestedPermissions(), context, appInfo.getPackageName());
                            int size = appInfo.getPermissionMatches().size();
                            int countRequestedPermissions2 = countRequestedPermissions(((AppInfo) list.get(i2 + 1)).getRequestedPermissions(), context, ((AppInfo) list.get(i2 + 1)).getPackageName());
                            // The score is the requested permission count plus 100 for each entry
                            // in getPermissionMatches, so one match outweighs up to 99 requested
                            // permissions. Example: 3 requested with 2 matches scores 203, which
                            // ranks above 90 requested with 1 match at 190.
                            if (countRequestedPermissions + (size * 100) >= (((AppInfo) list.get(i2 + 1)).getPermissionMatches().size() * 100) + countRequestedPermissions2) {
                                i2++;
                                continue;
                            }
                        }
                        i = 0;
                        break;
                    }
                    if (i == 0) {
                        PackageManager packageManager = context.getPackageManager();
                        for (AppInfo appInfo2 : (List<AppInfo>) list) {
                            // Fills in a missing permission array once, so later score calls read
                            // it from the AppInfo instead of the package manager; this changes the
                            // input's AppInfo objects. A package that is not found keeps null and
                            // is scored on its matches alone.
                            if (appInfo2.getRequestedPermissions() == null) {
                                try {
                                    appInfo2.setRequestedPermissions(packageManager.getPackageInfo(packageManager.getPackageInfo(appInfo2.getPackageName(), 0).applicationInfo.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            for (int i5 = 0; i5 < arrayList.size(); i5++) {
                                // At the last placed entry, the app goes before it when its score
                                // is at least as high, and at the end otherwise.
                                if (arrayList.size() == i5 + 1 || arrayList.size() == 0) {
                                    int countRequestedPermissions3 = countRequestedPermissions(appInfo2.getRequestedPermissions(), context, appInfo2.getPackageName());
                                    int size2 = appInfo2.getPermissionMatches().size();
                                    int countRequestedPermissions4 = countRequestedPermissions(((AppInfo) arrayList.get(i5)).getRequestedPermissions(), context, ((AppInfo) arrayList.get(i5)).getPackageName());
                                    if (countRequestedPermissions3 + (size2 * 100) >= (((AppInfo) arrayList.get(i5)).getPermissionMatches().size() * 100) + countRequestedPermissions4) {
                                        arrayList.add(i5, appInfo2);
                                    } else {
                                        arrayList.add(appInfo2);
                                    }
                                    break;
                                }
                                int countRequestedPermissions5 = countRequestedPermissions(appInfo2.getRequestedPermissions(), context, appInfo2.getPackageName());
                                int size3 = appInfo2.getPermissionMatches().size();
                                int countRequestedPermissions6 = countRequestedPermissions(((AppInfo) arrayList.get(i5)).getRequestedPermissions(), context, ((AppInfo) arrayList.get(i5)).getPackageName());
                                // At earlier positions, the app is inserted before the first entry
                                // whose score is not higher. Higher scores come first, and ties go
                                // in front of earlier apps.
                                if (countRequestedPermissions5 + (size3 * 100) >= (((AppInfo) arrayList.get(i5)).getPermissionMatches().size() * 100) + countRequestedPermissions6) {
                                    arrayList.add(i5, appInfo2);
                                    break;
                                }
                            }
                            if (arrayList.size() == 0) {
                                arrayList.add(appInfo2);
                            }
                        }
                        list = arrayList;
                    }
                    break;
                }
                default: {
                    int i2 = 0;
                    for (AppInfo appInfo : (List<AppInfo>) list) {
                        // list.get(i2) is appInfo itself, so compareToIgnoreCase gives 0 and the
                        // first element clears i. Any non-empty list is therefore rebuilt.
                        if (list.get(i2) == null || appInfo.getLabel().compareToIgnoreCase(((AppInfo) list.get(i2)).getLabel()) >= 0) {
                            i = 0;
                            break;
                        }
                        i2++;
                    }
                    if (i == 0) {
                        for (AppInfo appInfo : (List<AppInfo>) list) {
                            String label = appInfo.getLabel();
                            for (int i4 = 0; i4 < arrayList.size(); i4++) {
                                // Ascending label order, ignoring case. An app goes before the
                                // first placed label that sorts after it, so equal labels keep
                                // their input order. Example: "beta" then "Alpha" gives [beta],
                                // then [Alpha, beta].
                                if (label.compareToIgnoreCase(((AppInfo) arrayList.get(i4)).getLabel()) < 0) {
                                    arrayList.add(i4, appInfo);
                                    break;
                                }
                                if (i4 + 1 == arrayList.size()) {
                                    arrayList.add(appInfo);
                                    break;
                                }
                            }
                            if (arrayList.size() == 0) {
                                arrayList.add(appInfo);
                            }
                        }
                        list = arrayList;
                    }
                    break;
                }
            }
        }

        // This is the caller's list when nothing was rebuilt, for example with option -1 or empty
        // input, and otherwise the newly built list.
        return list;
    }

}
