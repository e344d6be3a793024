/*
 * Checks and requests the runtime permissions the app relies on, mainly storage write access and
 * usage-stats access. requestPermissions compares current grants against STORAGE_PERMISSION and
 * the usage-stats app op, then opens a PermissionDialog whose mode says which of the two is
 * missing. onRequestPermissionsResult handles the system's answer for request codes 17 and 666.
 * State lives in static fields shared by all callers: pendingPermissions collects storage
 * permissions found missing, and dialogShown records that a dialog was opened. Up to Lollipop MR1
 * the checks report nothing to do, since permissions there are granted at install.
 */
package com.melvonia.cleaner.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.dialogs.PermissionDialog;

import java.util.ArrayList;

public class PermissionUtils {
    /**
     * Created on first need. requestPermissions only appends to it, so every call that finds a
     * permission missing adds that permission again.
     */
    public static ArrayList pendingPermissions;

    /**
     * Permissions listed as needed by the app; nothing in this class reads this array.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CLEAR_APP_CACHE,
            Manifest.permission.KILL_BACKGROUND_PROCESSES,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.EXPAND_STATUS_BAR,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.WRITE_SYNC_SETTINGS,
            Manifest.permission.READ_SYNC_SETTINGS,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            "com.android.launcher.permission.INSTALL_SHORTCUT",
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.INTERNET,
            Manifest.permission.GET_TASKS};

    /**
     * Set to true whenever requestPermissions opens a dialog; nothing in this class sets it back
     * to false.
     */
    public static boolean dialogShown = false;

    public static final String[] EMPTY = new String[0];

    /**
     * The runtime permissions that requestPermissions checks one by one.
     */
    public static final String[] STORAGE_PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Only the first grant result is read, so each request code expects a single permission. Code
     * 17 adds the launcher shortcut once granted and shows a toast naming the shortcut action when
     * denied. Code 666 only logs the outcome, and other codes are ignored.
     */
    public static void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        Log.d("%%%", "handleRequestPermissionsResult");
        // An interrupted request delivers empty arrays: it was cancelled, so nothing is done.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case 17:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("%%%", "granted");
                    AppStoreUtils.addShortcutIfNeeded(context);
                    return;
                } else {
                    Log.d("%%%", "denied");
                    Toast.makeText(context, context.getString(R.string.permission_denied) + " " + "com.android.launcher.action.INSTALL_SHORTCUT", Toast.LENGTH_LONG).show();
                    return;
                }
            case 666:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("%%%", "granted");
                    return;
                } else {
                    Log.d("%%%", "denied");
                    return;
                }
            default:
                break;
        }
    }

    /**
     * Usage-stats access is an app op rather than a runtime permission, so it is checked through
     * AppOpsManager with this app's own uid and package. Only MODE_ALLOWED counts: MODE_DEFAULT or
     * any other mode gives false, as does a failed lookup of this package.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasUsageStatsPermission(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
            if (mode == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    // Shows the permission dialog (0: storage and usage access, 1: usage access, 2: storage) and returns true when something is missing.
    public static boolean requestPermissions(Context context, PermissionDialog permissionDialog) {
        Log.d("%%%", "Perm check");
        // Runtime permissions exist only above Lollipop MR1, so below that the method returns
        // false without showing anything.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Closes the caller's dialog first, so that only the new one is visible.
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            String[] permissions = STORAGE_PERMISSION;
            int i = 0;
            int missing = 0;
            while (i < permissions.length) {
                String permission = permissions[i];
                if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    if (pendingPermissions == null) {
                        pendingPermissions = new ArrayList<>();
                    }
                    pendingPermissions.add(permission);
                    missing = 1;
                }
                i++;
            }
            // The branches are checked in order: both missing gives mode 0, only usage access
            // gives 1, and only storage gives 2.
            if (missing != 0 && !hasUsageStatsPermission(context)) {
                PermissionDialog permissionDialog2 = new PermissionDialog(context, 0);
                dialogShown = true;
                if (!permissionDialog2.isShowing()) {
                    permissionDialog2.show();
                }
                return true;
            } else if (!hasUsageStatsPermission(context)) {
                PermissionDialog permissionDialog2 = new PermissionDialog(context, 1);
                dialogShown = true;
                if (!permissionDialog2.isShowing()) {
                    permissionDialog2.show();
                }
                return true;
            } else if (missing != 0) {
                PermissionDialog permissionDialog2 = new PermissionDialog(context, 2);
                dialogShown = true;
                if (!permissionDialog2.isShowing()) {
                    permissionDialog2.show();
                }
                return true;
            } else {
                // Everything is granted, so the caller's dialog is dismissed again and false
                // signals that nothing is pending.
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Runs the task when the permission is held, or always up to Lollipop MR1, and returns false
     * in those cases. It returns true without running the task when the permission is missing, so
     * true means the caller still has to ask for it.
     */
    public static boolean runIfPermitted(Context context, String permission, Runnable runnable) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            runnable.run();
            return false;
        }
        if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        runnable.run();
        return false;
    }
}
