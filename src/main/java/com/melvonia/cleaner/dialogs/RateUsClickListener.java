package com.melvonia.cleaner.dialogs;

import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;

/**
 * Plays the click animation, then opens the store page for the current app.
 */
class RateUsClickListener implements View.OnClickListener{
	
	final LikeDialog dialog;
	
/**
* Constructs a new listener that opens the store page for rating when clicked.
* @param dialog
*            The dialog whose rate action is run on click.
*/
	RateUsClickListener(final LikeDialog dialog) {
	this.dialog = dialog;
	}

	public void onClick(View v)
	{
	   ViewUtils.animateClick(dialog.context, v , true);
	   dialog.rateApp();

	}
}
