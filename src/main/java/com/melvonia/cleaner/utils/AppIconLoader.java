package com.melvonia.cleaner.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/** Loads an installed package's icon, or the default app icon when it has none. */
public class AppIconLoader {
    public static Drawable loadIcon(PackageInfo packageInfo, Context context, PackageManager pm) {
        Drawable icon = null;
        if (packageInfo.applicationInfo != null) {
            icon = packageInfo.applicationInfo.loadIcon(pm);
        }
        return icon != null ? icon : pm.getDefaultActivityIcon();
    }
}
