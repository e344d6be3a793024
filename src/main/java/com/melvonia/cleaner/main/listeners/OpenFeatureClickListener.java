package com.melvonia.cleaner.main.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Battery stats button: opens the system's power usage screen when the device has one.
 */
class OpenFeatureClickListener implements View.OnClickListener {
    final DashboardPanel panel;
    final Context context;

    OpenFeatureClickListener(DashboardPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            context.startActivity(intent);
        }
    }
}
