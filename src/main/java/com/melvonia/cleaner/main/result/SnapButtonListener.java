/*
 * Screenshot button handler: if the screenshot app was installed at bind time, shows a long toast
 * with the key-combination hint; otherwise opens that app's store page.
 */
package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.AppStoreUtils;

final class SnapButtonListener implements View.OnClickListener {
	final boolean snappyInstalled;
	final Context context;

	SnapButtonListener(boolean snappyInstalled, Context context) {
		this.snappyInstalled = snappyInstalled;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Fixed at construction by ResultBinder.bindSnapButton, not rechecked on each click.
		if (snappyInstalled) {
			Toast.makeText(context,
					context.getString(R.string.press_and_hold_the_combination),
					Toast.LENGTH_LONG).show();
		} else {
			AppStoreUtils.openSnapScreenshotStore(context);
		}
	}
}
