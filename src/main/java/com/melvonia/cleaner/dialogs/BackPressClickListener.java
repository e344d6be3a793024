package com.melvonia.cleaner.dialogs;

import android.view.View;

/**
 * Click listener that passes a click to the dialog as a back press.
 */
class BackPressClickListener implements View.OnClickListener {
	private final CriticalPermissionsDialog dialog;

	/**
	 * Constructs a new listener for the given dialog.
	 * 
	 * @param dialog
	 *            The dialog that receives the back press when clicked.
	 */
	BackPressClickListener(final CriticalPermissionsDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Sends a back press to the dialog.
	 */
	@Override
	public void onClick(final View v) {
		// onBackPressed cancels the dialog when it is cancelable, the same as the Back key.
		dialog.onBackPressed();
	}
}
