package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.memory;

import android.app.ActivityManager;
import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Memory utilities class, wraps memory info queries for easy usage
 */
public class MemoryUtils {

    private static int lastValue = -1;

    /**
     * @param context {@link Context}
     * @return used memory in MB
     */
    public static long getUsedMemory(final Context context) {
        // If the read fails, totalMem stays 0 and the result is the negative of available memory.
        long totalMem = 0;
        try {
            final RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            // The first line of /proc/meminfo holds total memory in kB. Stripping non-digits and
            // dividing by 1024 gives MB, so 3891200 kB becomes 3800.
            totalMem = Long.parseLong(reader.readLine().replaceAll("\\D+", "")) / 1024;
            reader.close();
        } catch (final IOException e) {
            e.printStackTrace();
        } catch (Exception ignore) {

        }
        // Return total - available
        return totalMem - getAvailableMemory(context);
    }

    /**
     * @param context {@link Context} to use
     * @return available memory in megabytes
     */
    public static long getAvailableMemory(final Context context) {
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        // 1048576 bytes per MB, so 2147483648 bytes gives 2048.
        return memoryInfo.availMem / 1048576L;
    }



}
