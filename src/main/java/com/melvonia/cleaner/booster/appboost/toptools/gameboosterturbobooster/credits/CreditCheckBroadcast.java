/*
 * Handles an app-install broadcast by comparing the intent's data string with the package marked
 * in CreditPrefs. On a match it adds 2 credits, replaces the mark and records a tracking event.
 */
package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.credits;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tracker.events.EventTracker;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.preferences.CreditPrefs;

public class CreditCheckBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {


        CreditPrefs prefs = new CreditPrefs(context.getApplicationContext());
        String newPackage = intent.getDataString();
        // Falls back to "none" when no package has been marked.
        String waitingFor = prefs.getString("CREDIT_MARKED_APP", "none");

        Log.w("Waiting for package: ", waitingFor);
        Log.w("GameBooster", "Installed package is: " + intent);

        // This is a substring test, so a data string such as a "package:" prefix followed by the
        // marked name still matches.
        if (newPackage.contains(waitingFor)) {
            //earn credit
            Log.w("GameBooster", "CREDITS EARNED!");
            prefs.addCredits(2);


            // Replacing the mark keeps a later broadcast for the same package from paying out
            // again.
            prefs.putString("CREDIT_MARKED_APP", "NONE");

            EventTracker.track("kredi için uygulama yüklendi ve kazanıldı");
        }

    }
}
