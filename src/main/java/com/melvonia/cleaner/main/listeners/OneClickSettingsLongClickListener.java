/*
 * Long-press handler for the one-click button. It vibrates for 200 ms, plays the click animation
 * and opens OneClickCleanUpSettingsActivity, passing a color integer as an intent extra.
 */
package com.melvonia.cleaner.main.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import com.melvonia.cleaner.actions.oneclicksettings.OneClickCleanUpSettingsActivity;
import com.melvonia.cleaner.utils.ViewUtils;

class OneClickSettingsLongClickListener implements View.OnLongClickListener {


    final DashboardPanel owner;

    OneClickSettingsLongClickListener(DashboardPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(final View v) {
        //vibrate
        Vibrator m_Vibrator = (Vibrator) owner.context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrator.vibrate takes the duration in milliseconds.
        m_Vibrator.vibrate(200);
        //view animation
        ViewUtils.animateClick(owner.context, v, true);
        //start activity
        final Intent myIntent = new Intent(owner.context, OneClickCleanUpSettingsActivity.class);
        // The key string and the color integer are passed as they are, so any reader of this extra
        // must use this exact key.
        myIntent.putExtra("com.vivek.droid.optimizer.color", -14141879);
        owner.context.startActivity(myIntent);
        // Consumed, so the release does not also fire the clean of the click listener.
        return true;
    }
}
