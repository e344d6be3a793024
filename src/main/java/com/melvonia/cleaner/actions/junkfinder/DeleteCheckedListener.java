/*
 * Deletes each file checked in the junk list and adds the size and count of each successful
 * deletion to the activity's static totals. It then shows the running total and rebuilds the list,
 * where entries marked deleted no longer appear.
 */
package com.melvonia.cleaner.actions.junkfinder;

import android.view.View;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.StorageUtils;
import com.melvonia.cleaner.utils.ViewUtils;

import java.io.File;

class DeleteCheckedListener implements View.OnClickListener {
    final JunkFinderActivity activity;

    DeleteCheckedListener(JunkFinderActivity junkFinderActivity) {
        activity = junkFinderActivity;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.animateClick(activity.getBaseContext(), v, true);
        for (Object o : activity.junkAdapter.getCheckedItems()) {
            if (((JunkFile) o).getPath() != null) {
                File file = new File(((JunkFile) o).getPath());
                File parentFile = new File(file.getParent());
                // The length is read before deleting because a file that no longer exists reports
                // a length of 0.
                long length = file.length();
                if (file.delete()) {
                    JunkFinderActivity.deletedBytes += length;
                    ++JunkFinderActivity.deletedCount;
                }

                ((JunkFile) o).setDeleted(!file.exists());
            } else {

                ((JunkFile) o).setDeleted(true);
            }
        }
        // The totals are static and only reset in onDestroy, so after two clicks that delete 2 and
        // 3 files the label shows 5.
        activity.deletedText.setText(activity.getActivity().getResources().getString(R.string.deleted_files) + ": " + JunkFinderActivity.deletedCount + " (" + StorageUtils.formatBytes(JunkFinderActivity.deletedBytes) + ")");

        activity.deletedText.setVisibility(View.VISIBLE);
        activity.refreshList();
        activity.junkList.invalidateViews();
        activity.findViewById(R.id.tvCheckedMB).setVisibility(View.INVISIBLE);
    }

}
