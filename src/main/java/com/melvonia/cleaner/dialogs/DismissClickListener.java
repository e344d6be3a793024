package com.melvonia.cleaner.dialogs;

import android.content.DialogInterface;

/**
 * A default {@link DialogInterface.OnClickListener} which cancels the dialog.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
	/**
	 * Cancels the dialog.
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Uses cancel rather than dismiss, so a cancel listener also fires.
		dialog.cancel();
	}
}
