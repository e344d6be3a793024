package com.melvonia.cleaner.dialogs;

import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;

/**
 * Plays the click animation, then opens the Facebook page through the dialog.
 */
class FacebookClickListener implements View.OnClickListener{
  
  /**
	 * Constructs a new listener that opens the Facebook page when clicked.
	 * @param dialog
	 *            The dialog whose Facebook action is run on click.
	 */
	FacebookClickListener(final LikeDialog dialog) {
		this.dialog = dialog;
	}
	
	final LikeDialog dialog;   
   public void onClick(View v) {
	   ViewUtils.animateClick(dialog.context, v , true);
	   dialog.openFacebook();
		
   }
 }
