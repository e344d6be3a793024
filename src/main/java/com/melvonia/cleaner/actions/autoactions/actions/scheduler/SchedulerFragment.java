/*
 * Serves both editor pages from one Fragment class and picks the layout by the message argument.
 * The task and both page controllers are static, so the activity's saveAll reaches whichever pages
 * have been built. newInstance must set the task before onCreateView runs, because the settings
 * page reads it while binding.
 */
package com.melvonia.cleaner.actions.autoactions.actions.scheduler;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.events.AppLogger;

public class SchedulerFragment extends Fragment {

    public static SchedulerTask task;

    private Context context;
    private static SchedulerSettingsView  settingsView;
    private static SchedulerEditFragment timeFragment;

    public static SchedulerFragment newInstance(String message, SchedulerTask schedulerTask) {
        SchedulerFragment f = new SchedulerFragment();

        Bundle bundle = new Bundle(1);
        bundle.putString("EXTRA_MESSAGE", message);
        f.setArguments(bundle);
        task = schedulerTask;
        return f;
    }

    /**
     * Either page may not have been created yet, so each one is saved only when it exists.
     */
    public static void saveAll() {
        if (timeFragment != null) {
            timeFragment.saveFields(task);
        }

        if (settingsView != null) {
            settingsView.saveFields(task);
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String message = getArguments().getString("EXTRA_MESSAGE");

        context = container.getContext();

        // Any message other than this one gets the settings layout.
        if (message.equals("FragmentSchedulerTime")) {
            View rootView = inflater.inflate(R.layout.scheduler_fragment_time, container, false);
            timeFragment = new SchedulerEditFragment(context, rootView, this);
            return rootView;
        } else {
            View rootView = inflater.inflate(R.layout.scheduler_fragment_settings, container, false);
            settingsView = new SchedulerSettingsView(context,rootView,task.getAdded());
            // Registering lets a posted SchedulerTask rebind the settings widgets.
            AppLogger.register(settingsView);
            return rootView;
        }


    }




}
