/*
 * Polls the stored boost mode every 150 ms for as long as the owning service's running flag stays
 * set. Mode 0 clears the flag and stops the service. Modes 1 and 2 run the matching boost, and any
 * other value waits for the next poll.
 */
package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.boosterengine;

class BoosterLoop extends Thread {
    final BoosterService service;

    BoosterLoop(BoosterService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            while (service.running) {
                sleep(150);
                int mode = service.prefs.getCurrentMode();
                switch (mode) {
                    case 0:
                        // Clearing the flag here ends the loop on this pass, without waiting for
                        // onDestroy to clear it.
                        service.running = false;
                        service.stopSelf();
                        break;
                    case 1:
                        service.boostEngine.runBoost(1);
                        break;
                    case 2:
                        service.boostEngine.runBoost(2);
                        break;
                }
            }
        } catch (InterruptedException ignored) {
        }
    }
}
