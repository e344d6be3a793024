/*
 * Rebuilds the junk list when a size threshold is picked, but only once a scan has loaded results;
 * earlier selection events are ignored. Clearing the selection does nothing.
 */
package com.melvonia.cleaner.actions.junkfinder;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final JunkFinderActivity activity;

    SpinnerSelectionListener(JunkFinderActivity junkFinderActivity) {
        activity = junkFinderActivity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (activity.loaded) {
            activity.refreshList();
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

}
