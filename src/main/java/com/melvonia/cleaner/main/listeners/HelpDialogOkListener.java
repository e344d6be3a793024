/*
 * Closes the first-launch help dialog after clicking the static next button, which runs the step
 * listener that setupHelpOverlay attached.
 */
package com.melvonia.cleaner.main.listeners;

import android.app.Dialog;
import android.view.View;

class HelpDialogOkListener implements View.OnClickListener {
    final DashboardPanel panel;
    final Dialog dialog;

    HelpDialogOkListener(DashboardPanel panel, Dialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DashboardPanel.nextButton.performClick();
        dialog.dismiss();
    }
}
