/*
 * Opens the auto clean-up settings screen from the menu.
 */
package com.melvonia.cleaner.actions.autoactions.actions.autocleanup;

import android.content.Intent;
import android.view.View;

class CleanUpClickListener implements View.OnClickListener {

	final AutoCleanersActivity cleanersActivity;
	
	CleanUpClickListener(AutoCleanersActivity context) {
		cleanersActivity = context;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(cleanersActivity.context, AutoCleanUpActivity.class);
		// The colour extra is forwarded only when present, so the next screen otherwise uses its
		// own default.
		if(cleanersActivity.getIntent().hasExtra("com.vivek.droid.optimizer.color")){
			intent.putExtra("com.vivek.droid.optimizer.color", 
					cleanersActivity.getIntent().getIntExtra("com.vivek.droid.optimizer.color", 0));
		}
		cleanersActivity.context.startActivity(intent);
	}
}
