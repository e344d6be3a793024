/*
 * Reacts to the activation checkbox on the auto clean-up screen. It drops any armed alarm, flips
 * the active flag, animates the restart button in or out, shows or hides the next-run text, and
 * saves the settings at once.
 */
package com.melvonia.cleaner.actions.autoactions.actions.autocleanup;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import com.melvonia.cleaner.R;

class ActivateCheckListener implements CompoundButton.OnCheckedChangeListener {

	final AutoCleanUpActivity activity;
	
	ActivateCheckListener(AutoCleanUpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Cancelled in both branches. Checking the box does not arm a new alarm; that happens in
		// onPause when settingsChanged sees the flag differ, or through the restart button.
		activity.cancelAlarm();
		
		if(isChecked){
			activity.settings.setActive(true);

			Animation fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.translate_fade_in);
			fadeInAnimation.setAnimationListener(new FadeInListener(this));
			activity.restartButton.startAnimation(fadeInAnimation);
			
			activity.findViewById(R.id.tvNextTime).setVisibility(View.VISIBLE);	
		}else{
			
			activity.settings.setActive(false);

			Animation fadeOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.translate_fade_out);
			fadeOutAnimation.setAnimationListener(new FadeOutListener(this));
			activity.restartButton.startAnimation(fadeOutAnimation);
			
			activity.findViewById(R.id.tvNextTime).setVisibility(View.GONE);	
		}

		activity.settings.save(activity.getActivity());
	}
}
