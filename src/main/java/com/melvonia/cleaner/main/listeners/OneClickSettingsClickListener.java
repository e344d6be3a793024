/*
 * On each tap, starts the one-click clean-up settings activity from the stored context, with the
 * fixed integer extra the dashboard buttons share.
 */
package com.melvonia.cleaner.main.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melvonia.cleaner.actions.oneclicksettings.OneClickCleanUpSettingsActivity;

/**
 * Dashboard button that opens the one-click clean-up settings.
 */
class OneClickSettingsClickListener implements View.OnClickListener {
    final DashboardPanel panel;
    final Context context;

    OneClickSettingsClickListener(DashboardPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, OneClickCleanUpSettingsActivity.class);
        // Same extra name and value as the other dashboard buttons.
        intent.putExtra("com.vivek.droid.optimizer.color", -16732991);
        context.startActivity(intent);
    }
}
