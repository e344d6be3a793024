/*
 * Handles the scan button. It hides the info view, the storage chooser, the size spinner and the
 * button itself, then starts a new scan task, which reads the storage choice during the scan.
 */
package com.melvonia.cleaner.actions.junkfinder;

import android.view.View;

import com.melvonia.cleaner.R;

class ScanButtonListener implements View.OnClickListener {
    final JunkFinderActivity activity;

    ScanButtonListener(JunkFinderActivity junkFinderActivity) {
        activity = junkFinderActivity;
    }

    @Override
    public void onClick(View v) {
        activity.findViewById(R.id.infoView).setVisibility(View.GONE);
        activity.findViewById(R.id.lilaSelectStorages).setVisibility(View.GONE);
        activity.sizeSpinner.setVisibility(View.GONE);
        activity.scanButton.setVisibility(View.GONE);
        activity.startScan();
    }

}
