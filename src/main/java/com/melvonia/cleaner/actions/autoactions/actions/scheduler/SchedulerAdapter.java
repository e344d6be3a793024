/*
 * Builds one list row per SchedulerTask and keeps each task's running state and alarms in step
 * with its flags. Each row's checkbox gets an ActiveCheckListener, which calls back into
 * applyRowState and then applySchedules for the whole list.
 */
package com.melvonia.cleaner.actions.autoactions.actions.scheduler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvonia.cleaner.R;

import java.util.ArrayList;

// custom adapter to fill schedulers list from data
public class SchedulerAdapter extends BaseAdapter {

    Context context;
    /**
     * This is a raw list, and every element is cast to SchedulerTask, so any other element type
     * throws ClassCastException.
     */
    ArrayList tasks;

    public SchedulerAdapter(Context context, ArrayList tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    /**
     * Active tasks get their alarms scheduled and inactive ones get them cancelled. This runs for
     * every task in the list, not only the one that changed.
     */
    final void applySchedules() {

        for (Object item : tasks) {

            SchedulerTask task = (SchedulerTask) item;

            if (task.getActive()) SchedulerTask.scheduleAlarms(context, task);
            else SchedulerTask.cancelAlarms(context, task);

        }
    }

    /**
     * Three cases change state. Inactive and silent, or active and silent while isActiveNow is
     * false, clears silent, stops the task and hides the label. Active, not silent and isActiveNow
     * true sets silent, starts the task and shows the label. Anything else, for example inactive
     * and not silent, returns false and changes nothing.
     */
    final boolean applyRowState(SchedulerTask task, TextView runningLabel) {
        boolean updated = false;

        if (!task.getActive() && task.getSilent()) {

            task.setSilent(false);
            SchedulerTask.triggerNowStop(context, task);
            runningLabel.setVisibility(View.INVISIBLE);
            updated = true;

        } else if (task.getActive() && task.getSilent() && !SchedulerTask.isActiveNow(context, task)) {

            task.setSilent(false);
            SchedulerTask.triggerNowStop(context, task);
            runningLabel.setVisibility(View.INVISIBLE);
            updated = true;
        } else if (task.getActive() && !task.getSilent() && SchedulerTask.isActiveNow(context, task)) {

            task.setSilent(true);
            SchedulerTask.triggerNowStart(context, task);
            runningLabel.setVisibility(View.VISIBLE);
            updated = true;
        }

        return updated;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    public Object getItem(int position) {
        return tasks.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated on every call, and convertView is ignored.
        View rowView = inflater.inflate(R.layout.schedulers_entry, null);

        SchedulerTask task = (SchedulerTask) tasks.get(position);
        TextView taskName = (TextView) rowView.findViewById(R.id.tvSchedulerName);
        TextView timeSpan = (TextView) rowView.findViewById(R.id.tvSchedulerTime);
        TextView days = (TextView) rowView.findViewById(R.id.tvWeekdays);
        CheckBox active = (CheckBox) rowView.findViewById(R.id.chkboxActivateScheduler);
        TextView running = (TextView) rowView.findViewById(R.id.tvRunning);

        taskName.setText(task.getName());
        timeSpan.setText(SchedulerTask.formatTwoDigits(task.getStartHour()) + ":" +
                SchedulerTask.formatTwoDigits(task.getStartMinute()) + " - " +
                SchedulerTask.formatTwoDigits(task.getEndHour()) + ":" +
                SchedulerTask.formatTwoDigits(task.getEndMinute()));

        days.setText(task.describeDays(context));

        if (task.getSilent()) running.setVisibility(View.VISIBLE);
        else running.setVisibility(View.INVISIBLE);

        // The box is checked before the listener is attached, so setting its initial state does
        // not fire ActiveCheckListener.
        active.setChecked(task.getActive());

        active.setOnCheckedChangeListener(new ActiveCheckListener(this, parent, task, running));

        // Runs right after the label was set from the silent flag, so merely drawing a row can
        // start or stop a task and flip that label.
        applyRowState(task, running);

        return rowView;
    }

}
