/*
 * Runs the logo animation on the main screen's logo view; MainActivity posts it 500 ms after
 * creation.
 */
package com.melvonia.cleaner.main;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.ViewUtils;

class LogoRunnable implements Runnable {
    final MainActivity activity;

    LogoRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtils.animateLogo(activity.context, activity.findViewById(R.id.ivLogo));
    }
}
