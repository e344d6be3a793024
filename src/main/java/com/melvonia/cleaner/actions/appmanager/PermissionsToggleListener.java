/*
 * Each click toggles a permissions text view between shown and gone, and the button's arrow
 * drawable and show or hide label change to match. The count in the label is the length of the
 * permission array given at construction, not the text's content.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.ViewUtils;

final class PermissionsToggleListener implements View.OnClickListener {
	final TextView permissionText;
	final Button toggleButton;
	final String[] permissions;

	PermissionsToggleListener(TextView tvPermissions, Button btnPermissions, String[] permissions) {
		this.permissionText = tvPermissions;
		this.toggleButton = btnPermissions;
		this.permissions = permissions;
	}

	@Override
    public void onClick(View v) {
		ViewUtils.animateClick(AppDetailsView.context, v, true);
		// Visibility is the only state kept. VISIBLE goes to GONE with arr11 and the show label,
		// and any other value goes to VISIBLE with arr13 and the hide label. Example: with 5
		// permissions hidden, a click shows them and the label ends in (5).
		if (permissionText.getVisibility() == View.VISIBLE) {
			toggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arr11, 0, 0, 0);
			permissionText.setVisibility(View.GONE);
			toggleButton.setText(AppDetailsView.context.getString(R.string.button_show_permissions) + " " + "(" + permissions.length + ")");
		} else {
			toggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arr13, 0, 0, 0);
			permissionText.setVisibility(View.VISIBLE);
			toggleButton.setText(AppDetailsView.context.getString(R.string.button_hide_permissions) + " " + "(" + permissions.length + ")");
		}
	}
}
