package com.melvonia.cleaner.utils;

import android.content.Context;

import com.melvonia.cleaner.R;

/**
 * The app's product ids: the id of the running package, its title, icon and store page.
 * Id 0 is this app; an unknown package or id falls back to it.
 */
public class AppUtils {
    private static final String[] PACKAGES = {"com.melvonia.cleaner"};
    private static final int[] TITLES = {R.string.app_name};
    private static final int[] ICONS = {R.drawable.ic_launcher};

    public static int getAppId(Context context) {
        for (int i = 0; i < PACKAGES.length; i++) {
            if (PACKAGES[i].equals(context.getPackageName())) {
                return i;
            }
        }
        return 0;
    }

    private static int known(int id) {
        return id >= 0 && id < PACKAGES.length ? id : 0;
    }

    public static String getAppTitle(Context context, int id) {
        return context.getString(TITLES[known(id)]);
    }

    public static int getAppIcon(int id) {
        return ICONS[known(id)];
    }

    /** The store path of the app, e.g. "details?id=com.melvonia.cleaner". */
    public static String getStoreId(int id) {
        return "details?id=" + PACKAGES[known(id)];
    }

    /** 0 (PackageManager.PERMISSION_GRANTED) when the app may install its launcher shortcut. */
    public static int getPermissionStatus(Context context) {
        return context.checkCallingOrSelfPermission("com.android.launcher.permission.INSTALL_SHORTCUT");
    }
}
