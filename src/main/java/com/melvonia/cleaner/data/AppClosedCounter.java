package com.melvonia.cleaner.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * How many times each package was closed, kept in stpdapps.s under WhitelistStore's storage
 * directory.
 */
public class AppClosedCounter {
    private static final String FILE = "stpdapps.s";

    @SuppressWarnings("unchecked")
    public static HashMap<String, Integer> loadCounts(Context context) {
        Object stored = WhitelistStore.readObject(context, FILE);
        return stored instanceof HashMap ? (HashMap<String, Integer>) stored : new HashMap<String, Integer>();
    }

    public static void saveCounts(HashMap counts, Context context) {
        WhitelistStore.writeObject(context, FILE, counts);
    }

    public static void increment(HashMap<String, Integer> counts, String packageName) {
        counts.put(packageName, getCount(counts, packageName) + 1);
    }

    public static void incrementCounts(HashMap counts, ArrayList packageNames) {
        for (Object name : packageNames) {
            increment(counts, (String) name);
        }
    }

    public static int getCount(HashMap<String, Integer> counts, String packageName) {
        Integer n = counts.get(packageName);
        return n == null ? 0 : n;
    }
}
