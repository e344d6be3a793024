package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.boosterengine;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.preferences.CreditPrefs;

/**
 * A started service whose worker thread polls CURRENT_MODE. It cannot be bound.
 */
public class BoosterService extends Service {
    CreditPrefs prefs;
    BoostEngine boostEngine;
    boolean running = true;

    public Thread createWorker() {
        return new BoosterLoop(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        prefs = new CreditPrefs(getApplicationContext());
        boostEngine = new BoostEngine(getApplicationContext());
        // The worker starts here, so there is one per service instance, not one per start request.
        createWorker().start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after a kill, which starts a new
        // worker through onCreate.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Ends the worker, so a service that is stopped or recreated leaves no loop behind.
        running = false;
        super.onDestroy();
    }
}
