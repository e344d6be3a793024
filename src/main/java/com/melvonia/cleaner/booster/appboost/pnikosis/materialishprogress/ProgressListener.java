package com.melvonia.cleaner.booster.appboost.pnikosis.materialishprogress;

/**
 * Listener for progress changes.
 */
public interface ProgressListener {

    /**
     * Called when the progress changes.
     *
     * @param progress current progress position
     */
    void onProgress(float progress);
}
