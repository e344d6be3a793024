/*
 * Makes AppListViewActivity's adView visible when the AdListener reports a loaded ad, then passes
 * the callback on to the AdListener base class.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AppListAdListener extends AdListener
{
    final AppListViewActivity activity;

    AppListAdListener(AppListViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded()
    {
        activity.adView.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }


}
