/*
 * Handles the settings page's create button: animates it, posts "back pressed" so
 * SchedulerEditActivity.onEvent runs its back handling, then marks the edit as saved.
 */
package com.melvonia.cleaner.actions.autoactions.actions.scheduler;

import com.melvonia.cleaner.events.AppLogger;
import com.melvonia.cleaner.utils.ViewUtils;

class BackClickListener implements android.view.View.OnClickListener{

    final SchedulerSettingsView settingsView;

BackClickListener(SchedulerSettingsView settingsView){

    this.settingsView = settingsView;
}


@Override
public void onClick(android.view.View view) {
    ViewUtils.animateView(settingsView.context, view, true);
    AppLogger.post("back pressed");

    SchedulerEditActivity.saved = true;
}

}
