/*
 * Holds the activity and adapter so the list swap can run as a Runnable. run overwrites the list's
 * tag, animates the list through ViewUtils with the flag true, and then attaches the adapter.
 */
package com.melvonia.cleaner.actions.autoactions.actions.scheduler;

import com.melvonia.cleaner.utils.ViewUtils;

// Animates the task list and sets the SchedulerAdapter on it
class AdapterRefreshRunnable implements Runnable {

    final SchedulerManagerActivity activity;
    final SchedulerAdapter adapter;

    AdapterRefreshRunnable(SchedulerManagerActivity activity, SchedulerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {

        activity.taskList.setTag("");
        ViewUtils.animateView(activity.context, activity.taskList, true);
        activity.taskList.setAdapter(adapter);
    }
}
