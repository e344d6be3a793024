package com.melvonia.cleaner.applock.vivek.applock;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdVisibilityListener extends AdListener { 
     

    final Settings2Activity activity; 
     
    AdVisibilityListener (Settings2Activity activity) 
    { 
        this.activity = activity; 
    } 
      
    /**
     * Reveals the settings adView from the onAdLoaded() callback, then defers to the superclass.
     */
    @Override 
    public void onAdLoaded() { 
        activity.adView.setVisibility(View.VISIBLE);         
        super.onAdLoaded(); 
    } 
      
      
}
