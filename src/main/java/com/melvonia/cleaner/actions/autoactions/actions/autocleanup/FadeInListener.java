/*
 * Makes the restart button visible once the fade-in animation that ActivateCheckListener started
 * on it has finished.
 */
package com.melvonia.cleaner.actions.autoactions.actions.autocleanup;

import android.view.animation.Animation;
import android.widget.Button;

class FadeInListener implements Animation.AnimationListener {

	final ActivateCheckListener listener;
	
	FadeInListener(ActivateCheckListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Visibility changes only at the end, so the animation plays out first.
		listener.activity.restartButton.setVisibility(Button.VISIBLE);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
}
