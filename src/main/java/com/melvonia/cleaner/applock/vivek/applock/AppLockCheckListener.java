/*
 * Writes one row's tick or untick for its package through AppListAdapter.setLocked, which updates
 * the locked list at once.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.widget.CompoundButton;

class AppLockCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AppListAdapter adapter;
    final String packageName;

    AppLockCheckListener(AppListAdapter adapter, String packageName) {
        this.adapter = adapter;
        this.packageName = packageName;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.setLocked(packageName, isChecked);
    }
}
