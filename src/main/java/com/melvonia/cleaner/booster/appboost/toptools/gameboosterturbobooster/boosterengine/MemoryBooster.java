/*
 * Runs the shared memory cleaner on its context, then reads used memory in megabytes from
 * MemoryUtils, keeps that reading in a field and returns it.
 */
package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.boosterengine;

import android.content.Context;

import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.memory.MemoryUtils;

public class MemoryBooster {


    Context context;
    int usedMemory;


    public MemoryBooster(Context context) {
        this.context = context;
    }

    public int boost() {
        MemoryCleaner.getInstance().clean(context);
        usedMemory = (int) MemoryUtils.getUsedMemory(context.getApplicationContext());
        return usedMemory;
    }


}
