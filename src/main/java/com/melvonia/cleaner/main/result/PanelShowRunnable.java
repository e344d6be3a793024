/*
 * Scales in the battery card's temperature and voltage texts and makes both visible in one run.
 * The card's context and view fields must already be set.
 */
package com.melvonia.cleaner.main.result;

import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;

class PanelShowRunnable implements Runnable {

    final BatteryInfoCard panel;

    PanelShowRunnable(BatteryInfoCard batteryinfocard) {
        super();
        panel = batteryinfocard;
    }

    public void run() {
        ViewUtils.animateScale(panel.context, panel.temperatureText, true);
        panel.temperatureText.setVisibility(View.VISIBLE);
        ViewUtils.animateScale(panel.context, panel.voltageText, true);
        panel.voltageText.setVisibility(View.VISIBLE);
    }
}
