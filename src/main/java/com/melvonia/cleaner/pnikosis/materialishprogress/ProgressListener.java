/*
 * Callback interface receiving a single float progress value.
 */
package com.melvonia.cleaner.pnikosis.materialishprogress;

public interface ProgressListener {
    void onProgressChanged(float progress);
}
