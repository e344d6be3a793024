/*
 * WelcomeActivity posts this 2400 ms into the intro, after the slogan. It makes the start button
 * visible and slides it in with startButtonAnim.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.view.View;
import android.widget.Button;

import com.melvonia.cleaner.R;

class StartButtonRunnable implements Runnable {

    final WelcomeActivity activity;

    StartButtonRunnable(WelcomeActivity activity)
    {
        this.activity = activity;
    }
	@Override
	public void run()
	{
		Button button = (Button) activity.findViewById(R.id.start_button);
		button.setVisibility(View.VISIBLE);
		button.startAnimation(activity.startButtonAnim);
	}
	
}
