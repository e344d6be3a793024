/*
 * Deletes the edited task when the form's delete button is pressed. If deletion throws a
 * ConcurrentModificationException or a NullPointerException, a short toast is shown instead of a
 * crash.
 */
package com.melvonia.cleaner.actions.autoactions.actions.scheduler;

import android.view.View;
import android.widget.Toast;

import com.melvonia.cleaner.events.AppLogger;
import com.melvonia.cleaner.utils.ViewUtils;

import java.util.ConcurrentModificationException;

class DeleteButtonListener implements View.OnClickListener {

    final SchedulerEditFragment fragment;

    DeleteButtonListener(SchedulerEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.animateClick(fragment.context, v, true);
        // The flag is set before the attempt, so it stays true even when deletion fails.
        SchedulerEditActivity.saved = true;
        try {
            fragment.deleteTask();
        } catch (ConcurrentModificationException e) {
            Toast.makeText(fragment.context, "Task Cannot be Deleted", Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e) {
            Toast.makeText(fragment.context, "Task Cannot be Deleted", Toast.LENGTH_SHORT).show();
        }

        // This is posted on both success and failure.
        AppLogger.post("back pressed");
    }
}
