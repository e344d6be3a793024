package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster;

/**
 * Calls shutdown on the billing manager, so boosterManager must be set before this runs.
 */
class BoosterInitTask implements Runnable {

    final GameBoosterActivity activity;

    BoosterInitTask(GameBoosterActivity gameBoosterActivity) {
        activity = gameBoosterActivity;
    }

    @Override
    public void run() {
        activity.boosterManager.shutdown();
    }
}
