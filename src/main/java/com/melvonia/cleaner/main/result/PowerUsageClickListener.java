/*
 * Opens the system power usage summary screen when clicked, using the context given at
 * construction.
 */
package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

class PowerUsageClickListener implements android.view.View.OnClickListener {

    final BatteryInfoCard panel;
    final Context context;

    PowerUsageClickListener(BatteryInfoCard panel, Context context) {
        super();
        this.panel = panel;
        this.context = context;
    }

    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        PackageManager packagemanager = context.getPackageManager();
        // resolveActivity returns null when no activity handles this intent. In that case the
        // click does nothing instead of calling startActivity, which would throw
        // ActivityNotFoundException.
        if (packagemanager.resolveActivity(intent, 0) != null) {
            context.startActivity(intent);
        }
    }
}
