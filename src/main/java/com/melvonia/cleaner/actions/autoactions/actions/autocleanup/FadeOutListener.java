/*
 * Hides the restart button once the fade-out animation that ActivateCheckListener started on it
 * ends.
 */
package com.melvonia.cleaner.actions.autoactions.actions.autocleanup;

import android.view.animation.Animation;
import android.widget.Button;

class FadeOutListener implements Animation.AnimationListener {

	final ActivateCheckListener listener;
	
	FadeOutListener(ActivateCheckListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// INVISIBLE rather than GONE keeps the button's space, so the surrounding layout does not
		// shift.
		listener.activity.restartButton.setVisibility(Button.INVISIBLE);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
}
