package com.melvonia.cleaner.dialogs;

import android.view.View;

/**
 * Opens the page directly, with no click animation, unlike the other listeners.
 */
class WinOptimizerClickListener implements View.OnClickListener{
  
  /**
	 * Constructs a new listener that opens the WinOptimizer page when clicked.
	 * @param dialog
	 *            The dialog whose WinOptimizer action is run on click.
	 */
	WinOptimizerClickListener(final LikeDialog dialog) {
		this.dialog = dialog;
	}
    
    final LikeDialog dialog;   
   public void onClick(View v) 
   {
	   dialog.openWinOptimizer();
   }
}
