package com.melvonia.cleaner.actions.autoactions.actions.scheduler;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.ViewUtils;

class TaskItemClickListener implements AdapterView.OnItemClickListener {

    final SchedulerManagerActivity activity;

    TaskItemClickListener(SchedulerManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets skipReload before launching the editor with the clicked task's schedule id. The colour
     * extra is forwarded only when present. The title is animated after the editor starts.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int pos, long id) {

        SchedulerManagerActivity.skipReload = true;

        Intent intent = new Intent(activity.context, SchedulerEditActivity.class);

        intent.putExtra("id", ((SchedulerTask) activity.taskList.getItemAtPosition(pos)).getScheduleId());

        if (activity.getIntent().hasExtra("com.vivek.droid.optimizer.color")) {
            intent.putExtra("com.vivek.droid.optimizer.color", activity.getIntent().getIntExtra("com.vivek.droid.optimizer.color", 0));
        }

        activity.startActivityForResult(intent, 0);

        ViewUtils.animateView(activity.context, activity.findViewById(R.id.tvTitle), false);

    }
}
