/*
 * Handles the whitelist button on the settings page: animates it and opens AppManagerActivity with
 * the whitelist flag set. It passes on SchedulerEditActivity.themeColor under the same color key
 * the editor was started with.
 */
package com.melvonia.cleaner.actions.autoactions.actions.scheduler;

import android.content.Intent;
import android.view.View;

import com.melvonia.cleaner.actions.appmanager.AppManagerActivity;
import com.melvonia.cleaner.utils.ViewUtils;

class WhitelistClickListener implements View.OnClickListener{
    final SchedulerSettingsView settingsView;

    WhitelistClickListener(SchedulerSettingsView settingsView){
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.animateView(settingsView.context, view, true);
        Intent appManagerIntent = new Intent(settingsView.context, AppManagerActivity.class);
        appManagerIntent.putExtra("com.vivek.droid.optimizer.color",SchedulerEditActivity.themeColor);
        appManagerIntent.putExtra("whitelist",true);
        settingsView.context.startActivity(appManagerIntent);
    }
}
