/*
 * Applies the chosen preset to the shared SchedulerFragment.task, redraws the edit form from that
 * task, and then posts the resulting task through AppLogger.
 */
package com.melvonia.cleaner.actions.autoactions.actions.scheduler;

import android.view.View;
import android.widget.AdapterView;

import com.melvonia.cleaner.events.AppLogger;

/**
 * Replaces SchedulerFragment.task with a preset copy, then refreshes the whole form from it.
 */
class PresetSpinnerListener implements AdapterView.OnItemSelectedListener {

    final SchedulerEditFragment fragment;

    PresetSpinnerListener(SchedulerEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {

        // Spinner positions 1 to 4 map to preset indexes 0 to 3, so position 3 passes 2. Position
        // 0 and any other position leave the task unchanged but still refresh the form.
        switch (position) {
            case 1:
                SchedulerFragment.task = SchedulerTask.applyPreset(fragment.context, SchedulerFragment.task, 0);
                break;
            case 2:
                SchedulerFragment.task = SchedulerTask.applyPreset(fragment.context, SchedulerFragment.task, 1);
                break;
            case 3:
                SchedulerFragment.task = SchedulerTask.applyPreset(fragment.context, SchedulerFragment.task, 2);
                break;
            case 4:
                SchedulerFragment.task = SchedulerTask.applyPreset(fragment.context, SchedulerFragment.task, 3);
                break;
        }

        if (SchedulerFragment.task.getName() != null && !SchedulerFragment.task.getName().equals(""))
            fragment.nameField.setText(SchedulerFragment.task.getName());

        // Reloads the times, the day checkboxes and the name from the task, so after any selection
        // the form matches the task and anything the user typed is overwritten.
        fragment.populateFields();
        AppLogger.post(SchedulerFragment.task);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
