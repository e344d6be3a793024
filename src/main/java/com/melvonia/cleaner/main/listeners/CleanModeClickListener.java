/*
 * Click handler for the clean-mode button. It counts clicks in MainActivity's static pendingState,
 * calls showInterstitialDelayed(0) every third click from a zero count, and slides in the panel's
 * result layout.
 */
package com.melvonia.cleaner.main.listeners;

import android.view.View;

import com.melvonia.cleaner.main.MainActivity;
import com.melvonia.cleaner.utils.ViewUtils;

class CleanModeClickListener implements View.OnClickListener {


    final DashboardPanel owner;

    CleanModeClickListener(DashboardPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        MainActivity.backState = 0;
        // Starting from 0, clicks one and two raise pendingState to 1 and 2. Click three sees 2,
        // shows the interstitial and resets the count to 0.
        if (MainActivity.pendingState > 1) {
            MainActivity.showInterstitialDelayed(0);
            MainActivity.pendingState = 0;
        } else {
            MainActivity.pendingState++;
        }
        ViewUtils.animateClick(owner.context, v, true);
        ViewUtils.playSlideInAnimation(owner.context, owner.resultLayout);
    }
}
