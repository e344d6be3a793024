package com.melvonia.cleaner.dialogs;

import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;

/**
 * Plays the click animation, then opens the store listing, which falls back to the web.
 */
class SnapClickListener implements View.OnClickListener{
  
  /**
	 * Constructs a new listener that opens the Snap store page when clicked.
	 * @param dialog
	 *            The dialog whose Snap action is run on click.
	 */
	SnapClickListener(final LikeDialog dialog) {
		this.dialog = dialog;
	}
	
	final LikeDialog dialog;   
   public void onClick(View v) {
	   ViewUtils.animateClick(dialog.context, v , true);
	   dialog.openSnapStore();
		
   }
 }
