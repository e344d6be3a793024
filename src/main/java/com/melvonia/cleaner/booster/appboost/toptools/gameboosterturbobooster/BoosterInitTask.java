package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster;

/**
 * Calls shutdown on the billing manager, so boosterManager must be set before this runs.
 */
class BoosterInitTask implements Runnable {

    final MainActivity1 activity;

    BoosterInitTask(MainActivity1 mainactivity1) {
        activity = mainactivity1;
    }

    @Override
    public void run() {
        activity.boosterManager.shutdown();
    }
}
