/*
 * Binder that carries the ReminderService it was created for, so same-package code holding the
 * binder can reach the service.
 */
package com.melvonia.cleaner.notification;

import android.os.Binder;

public class ReminderBinder extends Binder {
    final ReminderService service;

    public ReminderBinder(ReminderService service) {
        this.service = service;
    }
}
