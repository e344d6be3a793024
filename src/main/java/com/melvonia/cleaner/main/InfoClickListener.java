/*
 * Animates the tapped info button, then opens the about dialog for the main activity; the
 * activity's context field must already be set, as onCreate does.
 */
package com.melvonia.cleaner.main;

import android.view.View;

import com.melvonia.cleaner.dialogs.AboutHelper;
import com.melvonia.cleaner.utils.ViewUtils;

class InfoClickListener implements View.OnClickListener {
    final MainActivity activity;

    InfoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.animateClick(this.activity.context, view, true);
        AboutHelper.showAbout(this.activity.getSelf());
    }
}
