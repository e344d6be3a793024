/*
 * Deferred back press that calls onBackPressed on the listener's activity and does nothing when it
 * is null.
 */
package com.melvonia.cleaner.utils;

class BackPressRunnable implements Runnable{
	final ClickDismissListener clickListener;
	BackPressRunnable(ClickDismissListener clickListener) {
		this.clickListener = clickListener;
	}

	public void run(){
		if(clickListener.activity != null){
			clickListener.activity.onBackPressed();
		}
	}
}
