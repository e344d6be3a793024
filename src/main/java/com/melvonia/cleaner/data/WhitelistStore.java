/*
 * Stores the app's small values as Java-serialized objects in files under the internal files
 * directory. String lists go through static load/save pairs, and the settings map goes through an
 * instance that must be loaded before its getters and saved after its setters. readObject and
 * writeObject are the shared file helpers: a failed read gives null and a failed write is only
 * printed. A static in-memory list of pending uninstalls is pruned by removeApps, which asks
 * PackageManager which packages are still installed. The reward file is read as one line of plain
 * text.
 */
package com.melvonia.cleaner.data;

import android.content.Context;
import android.content.pm.PackageManager;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.actions.appmanager.AppInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The app's small files under the storage directory: the whitelist, the highlighted (suspicious)
 * apps, the reward file, and the user settings of the auto clean-up, the one-touch clean, the
 * auto-start manager and the widget (settings.s).
 */
public class WhitelistStore {
    /**
     * File names resolved against getStorageDir, so every one of them lives in internal storage.
     */
    private static final String WHITELIST = "whitelist.s";
    private static final String SUSPICIOUS = "suspapps.s";
    private static final String SETTINGS = "settings.s";
    /**
     * Shared by every caller in the process and never written to disk, so its contents are lost
     * when the process ends.
     */
    private static final ArrayList<String> pendingKills = new ArrayList<String>();

    private Context context;
    /**
     * Setters only change this map, and nothing reaches settings.s until save runs. It starts
     * empty, so before load every getter returns its default.
     */
    private HashMap<String, Object> values = new HashMap<String, Object>();

    /**
     * mkdirs returns false when the directory already exists, so its result is ignored and the
     * path is returned either way.
     */
    public static String getStorageDir(Context context) {
        File dir = context.getFilesDir();
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getAlternateDataPath(Context context) {
        // getExternalFilesDir returns null when shared storage is not available, and then the
        // internal directory is used instead.
        File dir = context.getExternalFilesDir(null);
        return dir == null ? getStorageDir(context) : dir.getAbsolutePath();
    }

    public static void init(Context context) {
        // Only creates the storage directory; it loads no data.
        getStorageDir(context);
    }

    /**
     * A missing file gives null without logging, and any exception (a corrupt stream or an unknown
     * class) is printed and also gives null. Callers therefore cannot tell a missing file from an
     * unreadable one. The stream is closed in finally even when readObject throws.
     */
    static Object readObject(Context context, String name) {
        File file = new File(getStorageDir(context), name);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static void writeObject(Context context, String name, Object object) {
        try {
            // FileOutputStream truncates the file, so each call replaces the whole stored object.
            // Errors are printed and not rethrown, so the caller never learns that a save failed.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(getStorageDir(context), name)));
            try {
                out.writeObject(object);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<String> loadWhitelist(Context context) {
        Object list = readObject(context, WHITELIST);
        // A missing file, an unreadable file or a non-list object all give a new empty list, so
        // this never returns null. The element types are not checked.
        return list instanceof ArrayList ? (ArrayList<String>) list : new ArrayList<String>();
    }

    public static void saveWhitelist(ArrayList list, Context context) {
        // Copies the raw list into a fresh ArrayList, so what is written is a snapshot of the list
        // as it was at this call.
        writeObject(context, WHITELIST, new ArrayList<String>(list));
    }

    public static void saveHighlighted(ArrayList<String> list, Context context) {
        writeObject(context, SUSPICIOUS, new ArrayList<String>(list));
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<String> loadSuspiciousPackages(Context context) throws FileNotFoundException {
        // Unlike loadWhitelist, a file that was never saved is reported by FileNotFoundException,
        // not by an empty list. A file that exists but cannot be read still returns null through
        // readObject.
        if (!new File(getStorageDir(context), SUSPICIOUS).exists()) {
            throw new FileNotFoundException(SUSPICIOUS);
        }
        return (ArrayList<String>) readObject(context, SUSPICIOUS);
    }

    /** The reward file remapp.s: "package#amount;" or a bare package name, null when absent. */
    public static String getWhitelistReward(Context context) {
        File file = new File(getStorageDir(context), "remapp.s");
        if (!file.exists()) {
            return null;
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                // Only the first line is read. An empty file makes readLine return null, and the
                // result is then null.
                String line = reader.readLine();
                return line == null ? null : line.trim();
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // Read errors give null, the same as an absent file.
            return null;
        }
    }

    /** Packages an uninstall was started for and that are not yet gone from the app list. */
    public static ArrayList<String> getPendingKills(Context context) {
        // Returns the shared static list itself, so any change a caller makes is seen by every
        // other caller. The context is not used.
        return pendingKills;
    }

    /**
     * Takes the packages that are no longer installed out of the pending list and, when the
     * target is the app manager's list, out of that list too.
     */
    public static void removeApps(ArrayList<String> packages, Context context, Object target) {
        PackageManager pm = context.getPackageManager();
        ArrayList<String> gone = new ArrayList<String>();
        for (String name : packages) {
            try {
                // NameNotFoundException means the package is no longer installed; a package that
                // resolves stays in the list.
                pm.getApplicationInfo(name, 0);
            } catch (PackageManager.NameNotFoundException e) {
                gone.add(name);
            }
        }
        // Any other target, including null, leaves only the pending list pruned. Iterator.remove
        // deletes entries during the loop without a ConcurrentModificationException.
        if (target instanceof List) {
            Iterator it = ((List) target).iterator();
            while (it.hasNext()) {
                Object item = it.next();
                if (item instanceof AppInfo && gone.contains(((AppInfo) item).getPackageName())) {
                    it.remove();
                }
            }
        }
        // Prunes the caller's list in place. For example, with packages [a, b] where b is
        // uninstalled, gone becomes [b], packages becomes [a], and b's AppInfo entries leave the
        // target list.
        packages.removeAll(gone);
    }

    @SuppressWarnings("unchecked")
    public void load(Context context) {
        // Keeps the context so that getIntervalHours and getIntervalMinutes can reach the
        // resources later.
        this.context = context;
        Object stored = readObject(context, SETTINGS);
        // A missing or unreadable settings.s gives an empty map, so every getter falls back to its
        // default.
        values = stored instanceof HashMap ? (HashMap<String, Object>) stored : new HashMap<String, Object>();
    }

    public void save(Context context) {
        this.context = context;
        writeObject(context, SETTINGS, values);
    }

    private boolean flag(String key, boolean def) {
        Object v = values.get(key);
        // An absent key or a value of another type gives def.
        return v instanceof Boolean ? (Boolean) v : def;
    }

    private long number(String key) {
        Object v = values.get(key);
        // Any Number is widened to long, so the Integer boxes stored by the int setters read back
        // correctly. An absent key gives 0.
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    /**
     * The defaults given to flag apply until a setter runs. Most cleaning switches default to
     * true, while active, deleteBrowserFiles and endEverything default to false.
     */
    public boolean isActive() { return flag("active", false); }
    public void setActive(boolean b) { values.put("active", b); }
    public int getHourIndex() { return (int) number("hourIndex"); }
    public void setHourIndex(int i) { values.put("hourIndex", i); }
    public int getMinuteIndex() { return (int) number("minuteIndex"); }
    public void setMinuteIndex(int i) { values.put("minuteIndex", i); }
    /**
     * Reads 0 until a time has been set.
     */
    public long getLastCleanTime() { return number("lastCleanTime"); }
    public void setLastCleanTime(long t) { values.put("lastCleanTime", t); }
    public boolean isEndApps() { return flag("endApps", true); }
    public void setEndApps(boolean b) { values.put("endApps", b); }
    public boolean isCleanCache() { return flag("cleanCache", true); }
    public void setCleanCache(boolean b) { values.put("cleanCache", b); }
    public boolean isDeleteBrowserFiles() { return flag("deleteBrowserFiles", false); }
    public void setDeleteBrowserFiles(boolean b) { values.put("deleteBrowserFiles", b); }
    public boolean isUseWhitelist() { return flag("useWhitelist", true); }
    public void setUseWhitelist(boolean b) { values.put("useWhitelist", b); }
    public boolean isShowToast() { return flag("showToast", true); }
    public void setShowToast(boolean b) { values.put("showToast", b); }
    public boolean isKillAppsEnabled() { return flag("killApps", true); }
    public void setKillAppsEnabled(boolean b) { values.put("killApps", b); }
    public boolean isClearCacheEnabled() { return flag("clearCache", true); }
    public void setClearCacheEnabled(boolean b) { values.put("clearCache", b); }
    /** Whether the one-touch clean spares the whitelisted apps. */
    public boolean getWhitelist() { return flag("whitelist", true); }
    public void setWhitelist(boolean b) { values.put("whitelist", b); }
    public boolean isEndEverything() { return flag("endEverything", false); }
    public void setEndEverything(boolean b) { values.put("endEverything", b); }
    /** Position in R.array.spinner_minutes_widget. */
    public int getWidgetUpdateInterval() { return (int) number("widgetInterval"); }
    public void setWidgetUpdateInterval(int i) { values.put("widgetInterval", i); }

    /** The hours of the auto clean-up interval: the R.array.spinner_hours entry at the stored index. */
    public int getIntervalHours() {
        // Needs the context stored by load or save, which is null before either has run. For
        // example, hourIndex 2 selects the third entry of spinner_hours, which is trimmed and then
        // parsed. The entry must be an integer string and the index must fall inside the array.
        return Integer.parseInt(context.getResources().getStringArray(R.array.spinner_hours)[getHourIndex()].trim());
    }

    public int getIntervalMinutes() {
        // Same lookup as getIntervalHours, using spinner_minutes and minuteIndex.
        return Integer.parseInt(context.getResources().getStringArray(R.array.spinner_minutes)[getMinuteIndex()].trim());
    }
}
