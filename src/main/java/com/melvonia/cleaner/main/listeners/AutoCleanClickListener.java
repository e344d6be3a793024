/*
 * On each tap, starts the auto clean-up activity from the stored context, with the fixed integer
 * extra that the other dashboard buttons also send.
 */
package com.melvonia.cleaner.main.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melvonia.cleaner.actions.autoactions.actions.autocleanup.AutoCleanersActivity;

/**
 * Dashboard button that opens the auto actions menu (auto clean-up and schedulers).
 */
class AutoCleanClickListener implements View.OnClickListener {
    final DashboardPanel panel;
    final Context context;

    AutoCleanClickListener(DashboardPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, AutoCleanersActivity.class);
        // Same extra name and value as the app manager, clean-up hub and game booster buttons.
        intent.putExtra("com.vivek.droid.optimizer.color", -16732991);
        context.startActivity(intent);
    }
}
