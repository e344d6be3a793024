package com.melvonia.cleaner.applock.vivek.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Registered by ApplicationLockService for screen on/off. Turning the screen off locks again: the locked
 * app in front asks for the pattern when the screen comes back.
 */
public class BroadcastManager extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("lockState", true).apply();
        }
    }
}
