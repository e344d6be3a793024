/*
 * Handles the left arrow on the settings page: animates it and moves the editor's static pager
 * back to page 0, the time page.
 */
package com.melvonia.cleaner.actions.autoactions.actions.scheduler;

import com.melvonia.cleaner.utils.ViewUtils;

class ToFirstPageListener implements android.view.View.OnClickListener{
    final SchedulerSettingsView settingsView;

    ToFirstPageListener(SchedulerSettingsView settingsView){
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(android.view.View view) {
        ViewUtils.animateView(settingsView.context, view, true);
        SchedulerEditActivity.setPage(0);
    }
}
