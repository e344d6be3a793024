package com.melvonia.cleaner.dialogs;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the usage access settings and dismisses the dialog.
 */
class UsageSettingsListener implements View.OnClickListener {
	private final PermissionDialog dialog;

	/**
	 * Constructs a new listener for the given dialog.
	 * 
	 * @param dialog
	 *            The dialog whose context starts the settings and which is dismissed.
	 */
	UsageSettingsListener(final PermissionDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Opens the usage access settings and dismisses the dialog.
	 */
	@Override
	public void onClick(final View v) {
		// Opens the system usage access screen from the constructor's context, then dismisses.
		// Access is granted outside the app.
		Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
		dialog.context.startActivity(intent);
		dialog.dismiss();
	}
}
