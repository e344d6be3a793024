/*
 * Reacts to a task row's active checkbox by updating and storing the task's active flag, then
 * re-evaluating that row's running state, then re-arming or cancelling alarms for every task the
 * adapter holds.
 */
package com.melvonia.cleaner.actions.autoactions.actions.scheduler;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

class ActiveCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SchedulerAdapter adapter;
    final ViewGroup group;
    final SchedulerTask task;
    final TextView runningLabel;

    ActiveCheckListener(SchedulerAdapter adapter, ViewGroup group, SchedulerTask task, TextView runningLabel) {
        this.adapter = adapter;
        this.group = group;
        this.task = task;
        this.runningLabel = runningLabel;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        task.setActive(isChecked);
        SchedulerTask.restoreExtraData(adapter.context, task);
        // The task is stored before applyRowState runs, so a silent-flag change made by
        // applyRowState is not part of this save.
        SchedulerTask.saveSchedule(adapter.context, task);
        adapter.applyRowState(task, runningLabel);
        adapter.applySchedules();
    }
}
