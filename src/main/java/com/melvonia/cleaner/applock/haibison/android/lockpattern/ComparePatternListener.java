/*
 * Connects LockPatternView to LockPatternFirstLockActivity: starting a drawing resets the hint
 * text, and a finished pattern is handed to checkPattern. Added and cleared cells are ignored.
 */
package com.melvonia.cleaner.applock.haibison.android.lockpattern;

import com.melvonia.cleaner.applock.haibison.android.lockpattern.widget.LockPatternView;
import com.melvonia.cleaner.applock.haibison.android.lockpattern.widget.PatternListener;

import java.util.List;

class ComparePatternListener implements PatternListener {

    final LockPatternFirstLockActivity activity;

    ComparePatternListener(LockPatternFirstLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternStart() {
        // Resets the hint, which after a wrong try still shows the "wrong" message.
        activity.infoText.setText(com.melvonia.cleaner.R.string.lockpattern_draw);
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        activity.checkPattern(pattern);
    }
}
