/*
 * After the click animation, the arrow calls the static SchedulerEditActivity.setPage with 1,
 * which acts on shared activity state rather than on this fragment.
 */
package com.melvonia.cleaner.actions.autoactions.actions.scheduler;

import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;

// On click arrow button
class ArrowButtonListener implements View.OnClickListener {


    final SchedulerEditFragment fragment;

    ArrowButtonListener(SchedulerEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.animateClick(fragment.context, v, true);
        SchedulerEditActivity.setPage(1);
    }
}
