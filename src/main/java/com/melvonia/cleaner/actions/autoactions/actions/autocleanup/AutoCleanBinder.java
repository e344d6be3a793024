/*
 * Binder returned to bound clients, holding a reference to the running AutoCleanService.
 */
package com.melvonia.cleaner.actions.autoactions.actions.autocleanup;

import android.os.Binder;

public class AutoCleanBinder extends Binder {
	
	final AutoCleanService service;
	
	public AutoCleanBinder(AutoCleanService service) {
		this.service = service;
	}
}
