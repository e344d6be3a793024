/*
 * Rebuilds the junk list whenever any media filter box changes, so the big-files section follows
 * the new choice.
 */
package com.melvonia.cleaner.actions.junkfinder;

import android.widget.CompoundButton;

class FilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final JunkFinderActivity activity;

    FilterCheckedListener(JunkFinderActivity junkFinderActivity) {
        activity = junkFinderActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.refreshList();
    }

}
