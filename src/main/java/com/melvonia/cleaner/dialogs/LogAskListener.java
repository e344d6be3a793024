package com.melvonia.cleaner.dialogs;

import android.util.Log;
import android.view.View;

import com.melvonia.cleaner.utils.PermissionUtils;

/**
 * Logs the pending permissions and dismisses the dialog.
 */
class LogAskListener implements View.OnClickListener {
	private final PermissionDialog dialog;

	/**
	 * Constructs a new listener for the given dialog.
	 * 
	 * @param dialog
	 *            The dialog to dismiss when clicked.
	 */
	LogAskListener(final PermissionDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Logs the pending permissions and dismisses the dialog.
	 */
	@Override
	public void onClick(final View v) {
		// Either way it only logs and dismisses; no permission request is made here.
		if (PermissionUtils.pendingPermissions != null)
		{
			String[] permissions = new String[PermissionUtils.pendingPermissions.size()];
			PermissionUtils.pendingPermissions.toArray(permissions);
			Log.d("%%%", "asking now= "+permissions);
		}
		else{
			Log.d("%%%", "asking .. no. is null");
		}	
		dialog.dismiss();
	}
}
