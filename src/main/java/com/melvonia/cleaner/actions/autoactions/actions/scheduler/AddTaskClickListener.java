/*
 * Opens SchedulerEditActivity with no "id" extra, with request code 0. The caller's colour extra
 * is copied only when the launching intent carries one, so the fallback 0 is never sent.
 */
package com.melvonia.cleaner.actions.autoactions.actions.scheduler;

import android.content.Intent;
import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;

class AddTaskClickListener implements View.OnClickListener {

    final SchedulerManagerActivity activity;

    AddTaskClickListener(SchedulerManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity.context, SchedulerEditActivity.class);

        ViewUtils.animateClick(activity.context, v, true);

        if (activity.getIntent().hasExtra("com.vivek.droid.optimizer.color")) {
            intent.putExtra("com.vivek.droid.optimizer.color", activity.getIntent().getIntExtra("com.vivek.droid.optimizer.color", 0));
        }

        activity.startActivityForResult(intent, 0);
    }
}
