package com.melvonia.cleaner.dialogs;

import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;

/**
 * Plays the click animation, then shares through the dialog.
 */
class RecommendClickListener implements View.OnClickListener{
	
	final LikeDialog dialog;
	
		/**
	 * Constructs a new listener that shares the app when clicked.
	 * @param dialog
	 *            The dialog whose share action is run on click.
	 */
	RecommendClickListener(final LikeDialog dialog) {
		this.dialog = dialog;
	}
  
  public void onClick(View v) {
	  ViewUtils.animateClick(dialog.context, v , true);
	  dialog.shareApp();
  }
}
