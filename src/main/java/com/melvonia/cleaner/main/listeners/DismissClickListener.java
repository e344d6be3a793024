package com.melvonia.cleaner.main.listeners;

import android.view.View;

import com.melvonia.cleaner.R;

/**
 * Skip button of the help tour: closes the tour.
 */
class DismissClickListener implements View.OnClickListener {
    final DashboardPanel panel;

    DismissClickListener(DashboardPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.rootView.findViewById(R.id.reLaHelpScreen).setVisibility(View.GONE);
    }
}
