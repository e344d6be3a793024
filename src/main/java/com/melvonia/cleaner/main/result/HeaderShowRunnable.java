/*
 * Scales in the battery card's lastChargeText view and makes it visible. It reads the card's
 * fields directly, so they must be set before this runs.
 */
package com.melvonia.cleaner.main.result;

import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;

class HeaderShowRunnable implements Runnable {
    final BatteryInfoCard panel;

    HeaderShowRunnable(BatteryInfoCard batteryinfocard) {
        super();
        panel = batteryinfocard;
    }

    public void run() {
        ViewUtils.animateScale(panel.context, panel.lastChargeText, true);
        panel.lastChargeText.setVisibility(View.VISIBLE);
    }
}
