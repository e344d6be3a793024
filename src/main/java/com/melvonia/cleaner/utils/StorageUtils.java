/*
 * Gathers storage and memory figures: it finds the mounted storage volumes, measures their total
 * and free bytes with StatFs, reads total RAM from /proc/meminfo and formats byte counts as text.
 * getStorageVolumes reads /proc/mounts on each call and adds every mount line it passes over to
 * the static unusualValues set. getUnusualValues and getStorageInfo read that set afterwards. The
 * summing methods and getStorageInfo all build on the same volume list, so a volume left out of it
 * is counted nowhere.
 */
package com.melvonia.cleaner.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.util.Log;

import com.melvonia.cleaner.main.result.CleanResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class StorageUtils {
    /**
     * Shared by all calls and only ever added to, so it keeps lines from every scan. The text of
     * an exception from a failed read of /proc/mounts lands here too.
     */
    private static final HashSet<String> unusualValues = new HashSet<String>();

    /**
     * Lists the storage volumes: the primary storage first, then each removable volume mounted under
     * /storage that /proc/mounts names.
     */
    public static List<StorageVolume> getStorageVolumes() {
        ArrayList<StorageVolume> volumes = new ArrayList<StorageVolume>();
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Index 0 is always the primary storage, which counts as internal when it is not
        // removable.
        volumes.add(new StorageVolume(0, primary, !Environment.isExternalStorageRemovable(),
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState())));
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // A /proc/mounts line reads device, mount point, file system type and options.
                    // For "/dev/x /storage/ABCD-1234 vfat ro,nosuid 0 0", the volume is
                    // /storage/ABCD-1234, and it is read-only because the options start with ro.
                    String[] parts = line.split(" ");
                    // Emulated storage and the primary path are skipped, since the primary is
                    // already entry 0.
                    if (parts.length < 4 || !parts[1].startsWith("/storage/") || parts[1].startsWith("/storage/emulated")
                            || parts[1].equals(primary)) {
                        continue;
                    }
                    if (parts[2].matches("vfat|exfat|sdcardfs|fuse|texfat|ntfs") && new File(parts[1]).canRead()) {
                        // Each index is the list size at that moment, so indices stay consecutive.
                        volumes.add(new StorageVolume(volumes.size(), parts[1], false, parts[3].startsWith("ro")));
                    } else {
                        unusualValues.add(line);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            unusualValues.add(String.valueOf(e));
        }
        return volumes;
    }

    /**
     * The volumes of getStorageVolumes() and, from Android 11 on, the other mounted volumes that
     * the StorageManager lists, the built-in ones as internal.
     */
    public static List<StorageVolume> getStorageVolumes(Context context) {
        List<StorageVolume> volumes = getStorageVolumes();
        // StorageVolume.getDirectory exists only from API 30. The primary is skipped because the
        // first list already holds it.
        if (Build.VERSION.SDK_INT >= 30) {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            for (android.os.storage.StorageVolume volume : storageManager.getStorageVolumes()) {
                File dir = volume.getDirectory();
                if (dir != null && !volume.isPrimary()) {
                    volumes.add(new StorageVolume(volumes.size(), dir.getPath(), !volume.isRemovable(),
                            Environment.MEDIA_MOUNTED_READ_ONLY.equals(volume.getState())));
                }
            }
        }
        return volumes;
    }

    /** The /proc/mounts lines under /storage that were not taken as a volume. */
    public static HashSet<String> getUnusualValues() {
        return unusualValues;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is given in bytes.
        return memoryInfo.availMem;
    }

    public static int getAvailableMemoryPercent(Context context) {

        // Total memory is in kB and available memory is converted from bytes to kB. For example,
        // 4,000,000 kB total and 1,500,000 kB available gives 38.
        return (int) Math.round(100.0d * (getAvailableMemory(context) / 1024) / getTotalMemoryKb());
    }

    /**
     * An unusable path makes StatFs throw IllegalArgumentException, and the method then returns 0.
     * Both factors are held in long variables, so their product is computed as a long.
     */
    private static long getAvailableBytes(String path) {
        StatFs statFs;
        long availableBlocks = 0;
        long blockSize = 0;
        try {
            statFs = new StatFs(new File(path).getPath());
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        } catch (IllegalArgumentException unused) {
        }
        return availableBlocks * blockSize;
    }

    /**
     * Total size of the file system that holds the path, or 0 when StatFs rejects the path.
     */
    public static long getStorageTotalBytes(String path) {
        long blockCount = 0;
        long blockSize = 0;
        try {
            StatFs statFs = new StatFs(new File(path).getPath());
            blockSize = statFs.getBlockSize();
            blockCount = statFs.getBlockCount();
        } catch (IllegalArgumentException unused) {
        }
        return blockCount * blockSize;
    }

    /**
     * Sum of free space over every volume returned by getStorageVolumes().
     */
    public static long getTotalAvailableBytes() {
        Iterator<StorageVolume> it = getStorageVolumes().iterator();
        long total = 0;
        while (it.hasNext()) {
            total += getAvailableBytes(it.next().path);
        }
        return total;
    }

    /**
     * Free space of the data partition. Unlike getAvailableBytes, a StatFs failure here is not
     * caught. The int block count times the long block size is computed as a long.
     */
    public static long getInternalAvailableBytes() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        return statFs.getAvailableBlocks() * blockSize;
    }

    /**
     * Total capacity summed over the volumes from the no-argument getStorageVolumes, so volumes
     * listed only by the StorageManager on Android 11 and later are not included.
     */
    public static long getTotalStorageBytes() {
        Iterator<StorageVolume> it = getStorageVolumes().iterator();
        long total = 0;
        while (it.hasNext()) {
            total += getStorageTotalBytes(it.next().path);
        }
        return total;
    }

    /**
     * Divides by 1024 up to three times and prints two decimals, dropping the sign of a negative
     * value. Example: 1,572,864 bytes become 1536 KB, then "1.50 MB", and 512 gives "512.00 B";
     * sizes above 1024 GB stay in GB. DecimalFormat follows the default locale, so the decimal
     * separator may be a comma.
     */
    public static String formatBytes(long bytes) {
        float size = (float) bytes;
        if (bytes < 0) {
            size = -size;
        }
        String unit = null;
        if (size >= 1024.0f) {
            unit = "KB";
            size /= 1024.0f;
            if (size >= 1024.0f) {
                unit = "MB";
                size /= 1024.0f;
            }
            if (size >= 1024.0f) {
                unit = "GB";
                size /= 1024.0f;
            }
        } else {
            unit = "B";
        }
        String format = new DecimalFormat("#0.00").format(size);
        if (unit != null) {
            format = format + " " + unit;
        }
        return format;
    }

    /**
     * Takes a count already in megabytes. A negative count gives "0 MB", and 1024 or more switches
     * to GB, so 1536 gives "1.50 GB".
     */
    public static String formatSize(long megabytes) {
        float size = (float) megabytes;
        if (megabytes < 0) {
            return "0 MB";
        }
        String unit = "MB";
        if (megabytes >= 1024) {
            size /= 1024.0f;
            unit = "GB";
        }
        String format = new DecimalFormat("#0.00").format(size);
        if (unit != null) {
            format = format + " " + unit;
        }
        return format;
    }

    // Reads MemTotal (in kB) from the first line of /proc/meminfo, 1000 if it can't be read.
    public static int getTotalMemoryKb() {
        int totalKb = 1000;
        try (RandomAccessFile meminfo = new RandomAccessFile("/proc/meminfo", "r")) {
            // Example: the first line "MemTotal:        3801236 kB" is cut at " kB" and then split
            // on spaces, and the last piece, 3801236, is parsed.
            String[] split = meminfo.readLine().split(" kB")[0].split(" ");
            totalKb = Integer.parseInt(split[split.length - 1]);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return totalKb;
    }

    /**
     * Filled only while external storage is mounted; otherwise each field keeps its CleanResult
     * default. Internal volumes add their total to batteryBytes and their free space to ramBytes.
     * The other volumes add their total to cacheBytes and their free space to junkBytes. itemList
     * receives the volume list itself.
     */
    public static CleanResult getStorageInfo(Context context) {
        CleanResult cleanResult = new CleanResult();
        Environment.getDataDirectory();
        if (isExternalStorageMounted()) {
            List<StorageVolume> storageVolumes = getStorageVolumes();
            String str = "";
            for (StorageVolume storageVolume : storageVolumes) {
                str = str + "Nr. " + storageVolume.index + ", Name: " + storageVolume.getName() + ", Internal=" + storageVolume.internal + ", Path=" + storageVolume.path + ", ReadOnly=" + storageVolume.readOnly + ", Space=" + formatBytes(getStorageTotalBytes(storageVolume.path)) + "\n";
                if (storageVolume.internal) {
                    cleanResult.batteryBytes += getStorageTotalBytes(storageVolume.path);
                    cleanResult.ramBytes += getAvailableBytes(storageVolume.path);
                    Log.e("PATH IN ", storageVolume.path);
                } else {
                    cleanResult.cacheBytes += getStorageTotalBytes(storageVolume.path);
                    cleanResult.junkBytes += getAvailableBytes(storageVolume.path);
                    Log.e("PATH EX ", storageVolume.path);
                }
            }
            // Logs every mount line and error the volume scans have gathered, including those from
            // earlier calls.
            HashSet<String> unusualValues = getUnusualValues();
            for (String value : unusualValues) {
                Log.e(" Values Get Unusual ", value);
            }
            cleanResult.itemList = storageVolumes;
        }
        return cleanResult;
    }


    public static boolean isExternalStorageMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals("mounted");
    }
}
