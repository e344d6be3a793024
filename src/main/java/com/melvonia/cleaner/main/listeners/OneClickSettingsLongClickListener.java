package com.melvonia.cleaner.main.listeners;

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
        Vibrator m_Vibrator = (Vibrator) owner.context.getSystemService(owner.context.VIBRATOR_SERVICE);
        // Vibrates for 200 ms as feedback that the long press registered.
        m_Vibrator.vibrate(200);
        //view animation
        ViewUtils.playClickAnimation(owner.context, v, true);
        //start activity
        final Intent myIntent = new Intent(owner.context, OneClickCleanUpSettingsActivity.class);
        myIntent.putExtra("com.example.droid.optimizer.color", -14141879);
        owner.context.startActivity(myIntent);
        // Returning false leaves the long press unconsumed, so a click listener on the same view
        // can still fire on release.
        return false;
    }
}
