/*
 * Attached to a view of SetEmail, it maps an enter press to submitEmail and leaves every other key
 * to the view.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.view.KeyEvent;
import android.view.View;

class SetEmailKeyListener implements View.OnKeyListener {

    final SetEmail activity;

    SetEmailKeyListener(SetEmail activity) {
        this.activity = activity;
    }

    /**
     * The enter key submits the address, as the OK button does.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down half acts, so one press submits once; the key-up is returned
        // unhandled.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.submitEmail();
            return true;
        }
        return false;
    }
}
