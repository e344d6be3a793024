/*
 * Each click toggles a services text view between shown and gone, and the button's arrow and show
 * or hide label change to match. The count in the label is the length of the ServiceInfo array
 * given at construction. Unlike the permissions toggle, it plays no click animation.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.content.pm.ServiceInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvonia.cleaner.R;

final class ServiceToggleListener implements View.OnClickListener {
	final TextView serviceText;
	final Button toggleButton;
	final ServiceInfo[] services;

	ServiceToggleListener(TextView tvServices, Button btnServices, ServiceInfo[] services) {
		this.serviceText = tvServices;
		this.toggleButton = btnServices;
		this.services = services;
	}

	@Override
    public void onClick(View v) {
		// VISIBLE goes to GONE with arr11 and the show label, and any other visibility goes to
		// VISIBLE with arr13 and the hide label.
		if (serviceText.getVisibility() == View.VISIBLE) {
			serviceText.setVisibility(View.GONE);
			toggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arr11, 0, 0, 0);
			toggleButton.setText(AppDetailsView.context.getString(R.string.button_show_services) + " " + "(" + services.length + ")");
		} else {
			serviceText.setVisibility(View.VISIBLE);
			toggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arr13, 0, 0, 0);
			toggleButton.setText(AppDetailsView.context.getString(R.string.button_hide_services) + " " + "(" + services.length + ")");
		}
	}
}
