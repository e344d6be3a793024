/*
 * WelcomeActivity posts this 1200 ms after the intro starts. It shows both slogan lines and starts
 * their slide animations, which WelcomeActivity loaded beforehand.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.view.View;
import android.widget.TextView;

import com.melvonia.cleaner.R;

class SloganRunnable implements Runnable {

    final WelcomeActivity activity;

    SloganRunnable(WelcomeActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void run()
	{
		TextView sloganLine1 = (TextView) activity.findViewById(R.id.app_slogan_line1);
		TextView sloganLine2 = (TextView) activity.findViewById(R.id.app_slogan_line2);

		sloganLine1.setVisibility(View.VISIBLE);
		sloganLine2.setVisibility(View.VISIBLE);
		sloganLine1.startAnimation(activity.sloganLine1Anim);
		sloganLine2.startAnimation(activity.sloganLine2Anim);
	}
	
}
