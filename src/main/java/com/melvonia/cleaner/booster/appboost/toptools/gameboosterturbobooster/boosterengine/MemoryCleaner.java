package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.boosterengine;

import android.content.Context;

import com.melvonia.cleaner.utils.CleanerUtils;

import java.util.ArrayList;

/**
 * Frees memory by closing the running background apps; whitelisted apps are spared.
 */
public class MemoryCleaner {

    private static final MemoryCleaner INSTANCE = new MemoryCleaner();

    public static MemoryCleaner getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the packages whose close freed memory.
     */
    public ArrayList<String> clean(Context context) {
        return CleanerUtils.killProcesses(context, true, null);
    }
}
