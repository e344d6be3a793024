/*
 * Holds one installed app's data for the app manager list: label, icon, package name, times,
 * version, sizes with text forms, requested permissions, services, and the whitelist, enabled,
 * system, checked and highlighted flags. AppListAdapter builds rows from these objects. The
 * listeners change the whitelist and checked flags through the setters. In sortMode 4 the adapter
 * calls highlightPermissions on every redraw. That call fetches the package's permissions again
 * from the PackageManager, records which entries of a fixed list they contain, and tints the row's
 * layout.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.StorageUtils;

import java.util.ArrayList;

public class AppInfo  {

    /**
     * Entries are matched as substrings of full permission names, so "READ_CONTACTS" matches
     * "android.permission.READ_CONTACTS"; a match stores the entry's index, not its text.
     */
    private static final String[] dangerousPermissions = { "MANAGE_ACCOUNTS",
            "ACCESS_FINE_LOCATION", "READ_CONTACTS", "WRITE_CONTACTS",
            "CALL_PHONE", "WRITE_SECURE_SETTINGS", "WRITE_HISTORY_BOOKMARKS",
            "READ_LOGS", "SEND_SMS", "PROCESS_OUTGOING_CALLS",
            "launcher.permission.INSTALL_SHORTCUT", "READ_SOCIAL_STREAM" };
    private String[] requestedPermissions;
    private ServiceInfo[] services;
    private long sizeBytes;
    private String sizeText;
    private String label;
    private String packageName = "";
    private boolean whitelisted;
    private String versionName = "";
    private long updateTime;
    private long installTime;
    private Drawable icon;
    private int groupIndex = 0;
    private long dataSize;
    private String cacheSizeText;
    private String dataSizeText;
    private boolean enabled;
    private boolean system = false;
    private long cacheSize;
    /**
     * Raw list of Integer indices into dangerousPermissions; highlightPermissions replaces it only
     * when it runs the scan, otherwise earlier contents stay.
     */
    private ArrayList matchedPermissions = new ArrayList();
    private boolean checked = false;
    private AppListAdapter adapter;
    /**
     * Chooses which of the two background colors highlightPermissions applies once a match is
     * found.
     */
    private boolean highlighted = false;

    /**
     * The size strings are formatted once here with StorageUtils.formatBytes, and no setter
     * recomputes them later.
     */
    public AppInfo(Context context, AppListAdapter adapter, int groupIndex,
                   Drawable icon, String label, String packageName, long installTime,
                   long updateTime, String versionName, String[] requestedPermissions,
                   ServiceInfo[] services, long sizeBytes, long dataSize, boolean whitelisted,
                   boolean enabled, boolean system, boolean highlighted) {
        this.adapter = adapter;
        this.label = label;
        this.packageName = packageName;
        this.installTime = installTime;
        this.updateTime = updateTime;
        this.versionName = versionName;
        this.requestedPermissions = requestedPermissions;
        this.services = services;
        this.whitelisted = whitelisted;
        this.sizeText = StorageUtils.formatBytes(sizeBytes);
        this.sizeBytes = sizeBytes;
        this.groupIndex = groupIndex;
        this.icon = icon;
        this.dataSize = dataSize;
        this.cacheSizeText = StorageUtils.formatBytes(cacheSize);
        this.dataSizeText = StorageUtils.formatBytes(dataSize);
        this.enabled = enabled;
        this.system = system;
        this.highlighted = highlighted;
    }



    public ArrayList getPermissionMatches() {
        return this.matchedPermissions;
    }

    /**
     * The layout may be null, in which case matches are still recorded but nothing is tinted.
     */
    public void highlightPermissions(RelativeLayout layout, Context context) {
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    packageName, PackageManager.GET_PERMISSIONS);
            // Overwrites the value passed to the constructor; a package that requests no
            // permissions gives null here, which skips the scan below.
            this.setRequestedPermissions(packageInfo.requestedPermissions);

            // System apps and this app itself are never highlighted
            if (!this.isSystem()
                    && !packageName.contains("com.melvonia.cleaner")
                    && this.requestedPermissions != null) {
                this.matchedPermissions = new ArrayList();

                // Every requested permission is checked against every entry, so one permission can
                // add several indices and two permissions can add the same index; for example
                // "android.permission.CALL_PHONE" and "android.permission.SEND_SMS" yield 4 and 8.
                for (String permission : requestedPermissions) {
                    for (int i = 0; i < dangerousPermissions.length; i++) {
                        String currentDangerousPermission = dangerousPermissions[i];
                        if (permission.contains(currentDangerousPermission)) {
                            matchedPermissions.add(new Integer(i));
                        }
                    }
                }

                // The row is tinted only when at least one index was found; with no match its
                // background stays as the caller drew it.
                if (matchedPermissions.size() > 0) {
                    if (this.highlighted) {
                        if (layout != null) {
                            layout.setBackgroundColor(context.getResources()
                                    .getColor(R.color.dialog_text_light));
                        }
                    } else {
                        if (layout != null) {
                            layout.setBackgroundColor(context.getResources()
                                    .getColor(R.color.critical_red_bg));
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package lands here: nothing is tinted and requestedPermissions keeps its
            // earlier value.
            e.printStackTrace();
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setServices(ServiceInfo[] services) {
        this.services = services;
    }

    public void setRequestedPermissions(String[] requestedPermissions) {
        this.requestedPermissions = requestedPermissions;
    }

    public long getCacheSize() {
        return this.cacheSize;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public String getCacheSizeText() {
        return this.cacheSizeText;
    }

    public void setWhitelisted(boolean whitelisted) {
        this.whitelisted = whitelisted;
    }



    public long getUpdateTime() {
        return this.updateTime;
    }

    public long getInstallTime() {
        return this.installTime;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getLabel() {
        return this.label;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public long getSizeBytes() {
        return this.sizeBytes;
    }

    public String getSizeText() {
        return this.sizeText;
    }


    public String[] getRequestedPermissions() {
        return this.requestedPermissions;
    }

    public ServiceInfo[] getServices() {
        return this.services;
    }

    public long getDataSize() {
        return this.dataSize;
    }

    public String getDataSizeText() {
        return this.dataSizeText;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isHighlighted() {
        return this.highlighted;
    }

    public boolean isWhitelisted() {
        return this.whitelisted;
    }

    public boolean isSystem() {
        return this.system;
    }

}
