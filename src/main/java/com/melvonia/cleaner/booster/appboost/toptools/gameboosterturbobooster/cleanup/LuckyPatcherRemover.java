package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.cleanup;

import android.content.Context;

/**
 * Uninstalls a fixed list of packages through a root shell. On devices without root, nothing is
 * removed.
 */
public class LuckyPatcherRemover {

    // Root shell commands that remove known patching tools
    String[] uninstallCommands = new String[]{
            "pm uninstall com.chelpus.lackypatch",
            "pm uninstall com.dimonvideo.luckypatcher",
            "pm uninstall com.android.vending.billing.InAppBillingService.LUCK",
            "pm uninstall com.dimonvideo.luckypatcherujq",
            "pm uninstall cc.cz.madkite.freedom",
            "pm uninstall cc.madkite.freedom",
    };
    Context context;
    public LuckyPatcherRemover(Context applicationContext) {
        context = applicationContext;
    }

    /**
     * Each call starts a new thread, so repeated calls run parallel removals.
     */
    public void removeLuckyPatchers() {
        Thread worker = new Thread(new RemoverTask(this));
        worker.start();
    }
}
