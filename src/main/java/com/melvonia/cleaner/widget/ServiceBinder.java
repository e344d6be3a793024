/*
 * Binder that holds a reference to the UpdateService it was created for.
 */
package com.melvonia.cleaner.widget;

import android.os.Binder;

public class ServiceBinder extends Binder {
    final UpdateService service;

    public ServiceBinder(UpdateService service) {
        this.service = service;
    }
}
