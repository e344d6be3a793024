package com.melvonia.cleaner.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Lists the storage volumes: the primary storage first, then each removable volume mounted under
 * /storage that /proc/mounts names.
 */
public class StorageUtils2 {
    private static final HashSet<String> unusualValues = new HashSet<String>();

    public static List<StorageVolume> getStorageVolumes() {
        ArrayList<StorageVolume> volumes = new ArrayList<StorageVolume>();
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        volumes.add(new StorageVolume(0, primary, !Environment.isExternalStorageRemovable(),
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState())));
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.split(" ");
                    if (parts.length < 4 || !parts[1].startsWith("/storage/") || parts[1].startsWith("/storage/emulated")
                            || parts[1].equals(primary)) {
                        continue;
                    }
                    if (parts[2].matches("vfat|exfat|sdcardfs|fuse|texfat|ntfs") && new File(parts[1]).canRead()) {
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
}
