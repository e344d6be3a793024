package com.melvonia.cleaner.main.listeners;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.melvonia.cleaner.applock.vivek.applock.AppListViewActivity;
import com.melvonia.cleaner.applock.vivek.applock.WelcomeActivity;

/**
 * Dashboard button that opens the app lock: its setup on the first run (no "mail" stored yet, as
 * UnlockApp checks), else the list of apps to lock.
 */
class AppLockClickListener implements View.OnClickListener {
    final DashboardPanel panel;
    final Context context;

    AppLockClickListener(DashboardPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        boolean setUp = !PreferenceManager.getDefaultSharedPreferences(context)
                .getString("mail", "none").equals("none");
        Intent intent = new Intent(context, setUp ? AppListViewActivity.class : WelcomeActivity.class);
        intent.putExtra("com.vivek.droid.optimizer.color", -16732991);
        context.startActivity(intent);
    }
}
