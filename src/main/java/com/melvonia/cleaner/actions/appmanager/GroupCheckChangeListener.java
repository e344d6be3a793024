/*
 * Keeps the adapter's selectedPackages and the row's checked flag in step with one group's
 * checkbox. It enables stop-all and delete-all while at least one package is selected.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.widget.CompoundButton;
import android.widget.LinearLayout;

class GroupCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final AppListAdapter adapter;
    /**
     * The group position fixed at bind time; the row is looked up again on each change.
     */
    final int position;

    GroupCheckChangeListener(AppListAdapter adapter, int groupPosition) {
        this.adapter = adapter;
        this.position = groupPosition;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppInfo app = this.adapter.getRow(this.position);
        app.setChecked(isChecked);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        if (!isChecked) {
            adapter.selectedPackages.remove(app.getPackageName());
            // Unchecking the last selected package disables both buttons.
            if (adapter.selectedPackages.isEmpty()) {
                adapter.stopAllButton.setEnabled(false);
                adapter.deleteAllButton.setEnabled(false);
            }
        } else {
            // getGroupView's setChecked fires this again on redraw, so the check keeps each name
            // listed once.
            if (!adapter.selectedPackages.contains(app.getPackageName())) {
                adapter.selectedPackages.add(app.getPackageName());
            }
            adapter.stopAllButton.setEnabled(true);
            adapter.deleteAllButton.setEnabled(true);
        }
        adapter.layout.setLayoutParams(param);
    }
}
