/*
 * Opens the app manager with a whitelist flag set, passing along the screen colour.
 */
package com.melvonia.cleaner.actions.autoactions.actions.autocleanup;

import android.content.Intent;
import android.view.View;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.actions.appmanager.AppManagerActivity;
import com.melvonia.cleaner.utils.ViewUtils;

class WhitelistClickListener implements View.OnClickListener {

	final AutoCleanUpActivity activity;
	
	WhitelistClickListener(AutoCleanUpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ViewUtils.animateClick(activity.context, v, true);
		Intent intent = new Intent(activity.context, AppManagerActivity.class);
		// Unlike the menu listeners, this always passes the colour, falling back to the same
		// default as AutoCleanUpActivity.
		intent.putExtra("com.vivek.droid.optimizer.color", activity.getIntent().getIntExtra("com.vivek.droid.optimizer.color", 0xFF2196F3));
		// Boolean extra under the key whitelist, set to true for AppManagerActivity to read.
		intent.putExtra("whitelist", true);
		activity.context.startActivity(intent);
		ViewUtils.animateTitle(activity.context, activity.findViewById(R.id.tvTitle), false);
	}
}
