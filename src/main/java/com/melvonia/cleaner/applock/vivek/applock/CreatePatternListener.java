/*
 * Forwards each completed drawing to CreatePattern.onPatternDrawn; the start, cell-added and
 * cleared events are ignored, so nothing happens while a drawing is still in progress.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import com.melvonia.cleaner.applock.haibison.android.lockpattern.widget.LockPatternView;
import com.melvonia.cleaner.applock.haibison.android.lockpattern.widget.PatternListener;

import java.util.List;

class CreatePatternListener implements PatternListener {

    final CreatePattern activity;

    CreatePatternListener(CreatePattern activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // The drawn cells are passed on as given; hashing happens in CreatePattern.
        activity.onPatternDrawn(pattern);
    }
}
