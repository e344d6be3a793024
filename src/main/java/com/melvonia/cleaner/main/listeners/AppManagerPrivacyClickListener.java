/*
 * On each tap, starts the same app manager activity as the plain app manager button, adding a
 * boolean "privacy" extra set to true.
 */
package com.melvonia.cleaner.main.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melvonia.cleaner.actions.appmanager.AppManagerActivity;

/**
 * Dashboard button that opens the app manager as privacy advisor.
 */
class AppManagerPrivacyClickListener implements View.OnClickListener {
    final DashboardPanel panel;
    final Context context;

    AppManagerPrivacyClickListener(DashboardPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, AppManagerActivity.class);
        intent.putExtra("com.vivek.droid.optimizer.color", -16732991);
        // This extra is the only difference from the plain app manager button, which sends no
        // "privacy" extra at all.
        intent.putExtra("privacy", true);
        context.startActivity(intent);
    }
}
