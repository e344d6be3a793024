package com.melvonia.cleaner.applock.haibison.android.lockpattern.widget;

import java.util.List;

public interface PatternListener {

    /**
     * Interface definition for a callback to be invoked when the pattern is started (i.e user touches it).
     */
    void onPatternStart();

    /**
     * Interface definition for a callback to be invoked when a cell is added.
     *
     * @param pattern the current pattern.
     */
    void onPatternCellAdded(final List<LockPatternView.Cell> pattern);

    /**
     * Interface definition for a callback to be invoked when the pattern is cleared.
     */
    void onPatternCleared();

    /**
     * Interface definition for a callback to be invoked when user stops drawing the pattern.
     *
     * @param pattern the pattern
     */
    void onPatternDetected(final List<LockPatternView.Cell> pattern);

}
