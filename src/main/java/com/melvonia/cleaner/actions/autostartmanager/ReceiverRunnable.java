/*
 * Holds the arguments of one boot-time policy run so AutoStartReceiver's handler can repeat
 * applyAutoStartPolicy 4 seconds after the first run with the same settings, context and package
 * list.
 */
package com.melvonia.cleaner.actions.autostartmanager;

import android.content.Context;

import com.melvonia.cleaner.data.WhitelistStore;

import java.util.ArrayList;

class ReceiverRunnable implements Runnable {
        final AutoStartReceiver receiver;
        final WhitelistStore settings;
        final Context context;
        final ArrayList apps;

        ReceiverRunnable(AutoStartReceiver receiver, WhitelistStore settings, Context context, ArrayList apps) {
            this.receiver = receiver;
            this.settings = settings;
            this.context = context;
            this.apps = apps;
        }

        @Override
        public void run() {
            receiver.applyAutoStartPolicy(settings, context, apps);
        }
    }
