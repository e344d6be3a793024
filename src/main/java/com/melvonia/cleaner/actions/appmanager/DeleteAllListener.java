/*
 * Outside whitelist mode, handles clicks on the delete-all button: it animates the click, disables
 * the button and passes the adapter's selected package names and rows to CleanerUtils.removeApps.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.view.View;

import com.melvonia.cleaner.utils.CleanerUtils;
import com.melvonia.cleaner.utils.ViewUtils;

class DeleteAllListener implements View.OnClickListener {
    final AppListAdapter adapter;

    DeleteAllListener(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.animateClick(adapter.context, view, true);
        adapter.deleteAllButton.setEnabled(false);
        CleanerUtils.removeApps(adapter.selectedPackages,
                adapter.context, adapter.apps);
    }

}
