/*
 * Opens the scheduler manager screen from the menu, forwarding the colour extra when the launching
 * intent carries one.
 */
package com.melvonia.cleaner.actions.autoactions.actions.autocleanup;

import android.content.Intent;
import android.view.View;

import com.melvonia.cleaner.actions.autoactions.actions.scheduler.SchedulerManagerActivity;

class SchedulerClickListener implements View.OnClickListener {

	final AutoCleanersActivity cleanersActivity;
	
	SchedulerClickListener(AutoCleanersActivity context) {
		cleanersActivity = context;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(cleanersActivity.context, SchedulerManagerActivity.class);
		// When the extra is absent, nothing is forwarded, rather than a 0 colour.
		if(cleanersActivity.getIntent().hasExtra("com.vivek.droid.optimizer.color")){
			intent.putExtra("com.vivek.droid.optimizer.color", 
					cleanersActivity.getIntent().getIntExtra("com.vivek.droid.optimizer.color", 0));
		}
		cleanersActivity.context.startActivity(intent);
	}
}
