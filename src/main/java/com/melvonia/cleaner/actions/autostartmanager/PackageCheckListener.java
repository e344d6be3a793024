/*
 * Keeps the adapter's selectedPackages in step with one row's checkbox: checking adds the row's
 * package name, unchecking removes entries equal to it.
 */
package com.melvonia.cleaner.actions.autostartmanager;

import android.content.pm.PackageInfo;
import android.widget.CompoundButton;

class PackageCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AutoStartAdapter adapter;
    final PackageInfo info;

    PackageCheckListener(AutoStartAdapter adapter, PackageInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            if (isChecked) {
                // No duplicate check here; the adapter attaches this listener only after setting
                // the row's initial state.
                adapter.selectedPackages.add(info.packageName);
            } else {
                for (Object packageName : adapter.selectedPackages) {
                    if (((String) packageName).equals(info.packageName)) {
                        adapter.selectedPackages.remove(packageName);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
