/*
 * Binds an edit form onto a view tree it is given and moves data both ways between that form and
 * the static SchedulerFragment.task. The constructor looks up the views, wires the delete and
 * arrow buttons, and fills the form. It then builds the preset spinner, whose listener rewrites
 * the task and refills the form. saveFields reads the form back into a task and makes that task
 * the shared one; deleteTask removes the shared task's stored entry and cancels its alarms.
 */
package com.melvonia.cleaner.actions.autoactions.actions.scheduler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.SchedulerStorage;

import java.util.ArrayList;

/**
 * Edit form for SchedulerFragment.task, bound to an already-inflated rootView rather than a
 * layout of its own. It reads from and writes back to that shared static task.
 */
@SuppressLint("ValidFragment")
public class SchedulerEditFragment extends android.support.v4.app.Fragment {

    /**
     * Package-visible so PresetSpinnerListener can write a preset's name into it.
     */
    EditText nameField;
    Context context;
    private SchedulerFragment page;
    private View rootView;
    private TimePicker startTimePicker, endTimePicker;
    private CheckBox mondayCheckBox, tuesdayCheckBox, wednesdayCheckBox, thursdayCheckBox, fridayCheckBox, saturdayCheckBox, sundayCheckBox, activeCheckBox;
    private TextView mondayLabel, tuesdayLabel, wednesdayLabel, thursdayLabel, fridayLabel, saturdayLabel, sundayLabel;
    /**
     * A scratch copy of the last day string read or built; every use reassigns it first, so no
     * value carries over between calls.
     */
    private String dayCodes = "";
    private Spinner presetSpinner;
    private ImageButton deleteButton;
    private ImageView arrowView;


    /**
     * The Android fragment framework needs a no-argument constructor to re-instantiate fragments.
     * This one leaves context, rootView and every view null, so the form methods cannot be used on
     * such an instance.
     */
    public SchedulerEditFragment() {

    }

    /**
     * rootView must already contain every id looked up in initViews, and SchedulerFragment.task
     * must be non-null. initViews fills the fields before the spinner exists.
     */
    public SchedulerEditFragment(Context context, View rootView, SchedulerFragment page) {

        this.rootView = rootView;

        this.context = context;

        this.page = page;

        initViews();

        initPresetSpinner();

        // Applies only to tasks whose added flag is true. Selecting position 1 makes
        // PresetSpinnerListener apply preset 0 once the spinner reports the selection.
        if (SchedulerFragment.task.getAdded()) presetSpinner.setSelection(1);
    }

    /**
     * Acts only when the task's added flag is false. It loads the stored list, matches entries by
     * schedule id, stops a matching entry that is silent, cancels its alarms, and keeps the last
     * match.
     */
    final void deleteTask() {

        SchedulerTask current = null;

        if (!SchedulerFragment.task.getAdded()) {
            ArrayList<SchedulerTask> schedulerList = SchedulerStorage.loadSchedulers(context);

            for (SchedulerTask schedule : schedulerList) {

                if (schedule.getScheduleId() == SchedulerFragment.task.getScheduleId()) {

                    if (schedule.getSilent())
                        SchedulerTask.triggerNowStop(context, schedule);

                    SchedulerTask.cancelAlarms(context, schedule);

                    current = schedule;

                }
            }

            // Removal happens after the loop because removing inside a for-each over an ArrayList
            // throws ConcurrentModificationException. If there was no match, current stays null
            // and remove drops nothing unless the list holds a null element.
            schedulerList.remove(current);

            // The whole list is written back, even when nothing was removed.
            SchedulerStorage.saveSchedulers(context, schedulerList);
        }
    }

    /**
     * The spinner is filled from the spinner_presets array resource. Its item order must match the
     * position-to-preset mapping in PresetSpinnerListener.
     */
    private void initPresetSpinner() {
        presetSpinner = (Spinner) rootView.findViewById(R.id.spinPresets);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                context, R.array.spinner_presets, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        presetSpinner.setAdapter(adapter);
        presetSpinner.setOnItemSelectedListener(new PresetSpinnerListener(this));
    }

    void initViews() {


        // UI elements
        startTimePicker = (TimePicker) rootView.findViewById(R.id.tpFrom);
        endTimePicker = (TimePicker) rootView.findViewById(R.id.tpUntil);
        mondayCheckBox = (CheckBox) rootView.findViewById(R.id.chkboxMonday);
        tuesdayCheckBox = (CheckBox) rootView.findViewById(R.id.chkboxTuesday);
        wednesdayCheckBox = (CheckBox) rootView.findViewById(R.id.chkboxWednesday);
        thursdayCheckBox = (CheckBox) rootView.findViewById(R.id.chkboxThursday);
        fridayCheckBox = (CheckBox) rootView.findViewById(R.id.chkboxFriday);
        saturdayCheckBox = (CheckBox) rootView.findViewById(R.id.chkboxSaturday);
        sundayCheckBox = (CheckBox) rootView.findViewById(R.id.chkboxSunday);
        mondayLabel = (TextView) rootView.findViewById(R.id.tvMon);
        tuesdayLabel = (TextView) rootView.findViewById(R.id.tvTue);
        wednesdayLabel = (TextView) rootView.findViewById(R.id.tvWed);
        thursdayLabel = (TextView) rootView.findViewById(R.id.tvThu);
        fridayLabel = (TextView) rootView.findViewById(R.id.tvFri);
        saturdayLabel = (TextView) rootView.findViewById(R.id.tvSat);
        sundayLabel = (TextView) rootView.findViewById(R.id.tvSun);
        nameField = (EditText) rootView.findViewById(R.id.edName);
        deleteButton = (ImageButton) rootView.findViewById(R.id.btnDeleteSchedulerTask);
        arrowView = (ImageView) rootView.findViewById(R.id.viewPagerArro);
        activeCheckBox = (CheckBox) rootView.findViewById(R.id.chkboxActivateScheduler);

        // cuts day names to first two characters
        mondayLabel.setText(mondayLabel.getText().toString().substring(0, 2));
        // Each label needs at least two characters, or substring(0, 2) throws
        // StringIndexOutOfBoundsException; for example, a label reading Monday becomes Mo.
        tuesdayLabel.setText(tuesdayLabel.getText().toString().substring(0, 2));
        wednesdayLabel.setText(wednesdayLabel.getText().toString().substring(0, 2));
        thursdayLabel.setText(thursdayLabel.getText().toString().substring(0, 2));
        fridayLabel.setText(fridayLabel.getText().toString().substring(0, 2));
        saturdayLabel.setText(saturdayLabel.getText().toString().substring(0, 2));
        sundayLabel.setText(sundayLabel.getText().toString().substring(0, 2));

        // sets TimePickers to 24h view
        startTimePicker.setIs24HourView(true);
        endTimePicker.setIs24HourView(true);

        deleteButton.setOnClickListener(new DeleteButtonListener(this));

        arrowView.setOnClickListener(new ArrowButtonListener(this));

        populateFields();
    }

    // Fill text fields with current values
    void populateFields() {

        // sets TimePickers to the current task's values
        startTimePicker.setCurrentHour(SchedulerFragment.task.getStartHour());
        endTimePicker.setCurrentHour(SchedulerFragment.task.getEndHour());
        startTimePicker.setCurrentMinute(SchedulerFragment.task.getStartMinute());
        endTimePicker.setCurrentMinute(SchedulerFragment.task.getEndMinute());

        // checks appropriate day checkbox.
        dayCodes = SchedulerFragment.task.getDays();

        // A null day string leaves every checkbox as it was; it does not clear them.
        if (dayCodes != null) {

            // Each digit stands for one day: Monday is 2 through Saturday 7, and Sunday is 1.
            // Because contains ignores order, "153" checks Sunday, Thursday and Tuesday.
            if (dayCodes.contains("2")) mondayCheckBox.setChecked(true);
            else mondayCheckBox.setChecked(false);

            if (dayCodes.contains("3")) tuesdayCheckBox.setChecked(true);
            else tuesdayCheckBox.setChecked(false);

            if (dayCodes.contains("4")) wednesdayCheckBox.setChecked(true);
            else wednesdayCheckBox.setChecked(false);

            if (dayCodes.contains("5")) thursdayCheckBox.setChecked(true);
            else thursdayCheckBox.setChecked(false);

            if (dayCodes.contains("6")) fridayCheckBox.setChecked(true);
            else fridayCheckBox.setChecked(false);

            if (dayCodes.contains("7")) saturdayCheckBox.setChecked(true);
            else saturdayCheckBox.setChecked(false);

            if (dayCodes.contains("1")) sundayCheckBox.setChecked(true);
            else sundayCheckBox.setChecked(false);

        }

        nameField.setText(SchedulerFragment.task.getName());
    }

    // Saves the fields into the given task and makes it current
    protected void saveFields(SchedulerTask in) {

        // Copies the form into in field by field; in need not be the current task, because the
        // last step makes it current.
        in.setName(nameField.getText().toString());

        in.setStartHour((startTimePicker.getCurrentHour()));
        in.setStartMinute((startTimePicker.getCurrentMinute()));
        in.setEndHour((endTimePicker.getCurrentHour()));
        in.setEndMinute((endTimePicker.getCurrentMinute()));

        // sets dayCodes field based on checkboxes
        dayCodes = "";
        // Digits are appended in Monday-to-Sunday order, so Sunday's 1 comes last. For example,
        // Monday, Friday and Sunday checked give "261", and nothing checked gives an empty string.
        if (mondayCheckBox.isChecked()) dayCodes = dayCodes + "2";
        if (tuesdayCheckBox.isChecked()) dayCodes = dayCodes + "3";
        if (wednesdayCheckBox.isChecked()) dayCodes = dayCodes + "4";
        if (thursdayCheckBox.isChecked()) dayCodes = dayCodes + "5";
        if (fridayCheckBox.isChecked()) dayCodes = dayCodes + "6";
        if (saturdayCheckBox.isChecked()) dayCodes = dayCodes + "7";
        if (sundayCheckBox.isChecked()) dayCodes = dayCodes + "1";

        in.setDays(dayCodes);

        // Later edits to the form reach SchedulerFragment.task only when saveFields runs again.
        SchedulerFragment.task = in;
    }
}
