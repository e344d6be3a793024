package com.melvonia.cleaner.actions.autoactions.actions.scheduler;

import android.view.View;
import android.widget.AdapterView;

import com.melvonia.cleaner.logging.AppLogger;

/**
 * Replaces SchedulerFragment.current with a preset copy, then refreshes the whole form from it.
 */
class PresetSpinnerListener implements AdapterView.OnItemSelectedListener {

    final SchedulerEditFragment fragment;

    PresetSpinnerListener(SchedulerEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {

        // Position 0 and any position above 4 leave the task unchanged, but the form is still
        // repopulated.
        switch (position) {
            case 1:
                SchedulerFragment.current = SchedulerTask.applyPreset(fragment.context, SchedulerFragment.current, 0);
                break;
            case 2:
                SchedulerFragment.current = SchedulerTask.applyPreset(fragment.context, SchedulerFragment.current, 1);
                break;
            case 3:
                SchedulerFragment.current = SchedulerTask.applyPreset(fragment.context, SchedulerFragment.current, 2);
                break;
            case 4:
                SchedulerFragment.current = SchedulerTask.applyPreset(fragment.context, SchedulerFragment.current, 3);
                break;
        }

        // Only a non-empty preset name overwrites the name field.
        if (SchedulerFragment.current.getName() != null && !SchedulerFragment.current.getName().equals(""))
            fragment.nameField.setText(SchedulerFragment.current.getName());

        fragment.populateFields();
        AppLogger.log(SchedulerFragment.current);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
