/*
 * Starts a cleanup from the dashboard. It snapshots the running packages at click time, shows and
 * slides in the woosh image, then posts a CleanUpRunnable on the panel's handler to do the clean
 * 550 ms later.
 */
package com.melvonia.cleaner.main.listeners;

import android.content.Context;
import android.view.View;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.CleanerUtils;
import com.melvonia.cleaner.utils.ViewUtils;

import java.util.ArrayList;

class CleanUpClickListener implements View.OnClickListener {


    final DashboardPanel owner;

    CleanUpClickListener(DashboardPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        //fire and forget cleanup
        final Context context = owner.context;
        final ArrayList runningApps = CleanerUtils.getRunningPackages(owner.context, 0);
        ViewUtils.animateClick(context, v, true);
        View ivWoosh = owner.rootView.findViewById(R.id.ivWoosh);
        ivWoosh.setVisibility(View.VISIBLE);
        ViewUtils.playSlideInAnimation(owner.context, ivWoosh);
        CleanUpRunnable cleanUpRunnable = new CleanUpRunnable(this, runningApps);
        // The delay lets the slide-in animation start before the clean work runs. The runnable
        // uses the list taken at click time; it does not fetch a new one.
        owner.handler.postDelayed(cleanUpRunnable, 550);
    }
}
