package com.melvonia.cleaner.dialogs;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the usage access settings and dismisses the dialog.
 */
class UsageSettingsContextListener implements View.OnClickListener {
	private final PermissionDialog dialog;

	/**
	 * Constructs a new listener for the given dialog.
	 * 
	 * @param dialog
	 *            The dialog whose context starts the settings and which is dismissed.
	 */
	UsageSettingsContextListener(final PermissionDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Opens the usage access settings and dismisses the dialog.
	 */
	@Override
	public void onClick(final View v) {
		Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
		// Same as UsageSettingsListener but starts from the dialog's own context rather than the
		// constructor's.
		dialog.getContext().startActivity(intent);
		dialog.dismiss();
	}
}
