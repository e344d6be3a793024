package com.melvonia.cleaner.applock.vivek.applock;

import android.view.View;
import android.widget.TextView;

import com.melvonia.cleaner.R;

/**
 * Posted 1200 ms after WelcomeActivity starts. It shows both slogan lines and slides them in from
 * opposite sides.
 */
class SloganRunnable implements Runnable {

    final WelcomeActivity activity;

    SloganRunnable(WelcomeActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void run()
	{
		TextView tV1 = (TextView) activity.findViewById(R.id.app_slogan_line1);
		TextView tV2 = (TextView) activity.findViewById(R.id.app_slogan_line2);

		tV1.setVisibility(View.VISIBLE);
		tV2.setVisibility(View.VISIBLE);
		tV1.startAnimation(activity.sloganLine1Anim);
		tV2.startAnimation(activity.sloganLine2Anim);
	}
	
}
