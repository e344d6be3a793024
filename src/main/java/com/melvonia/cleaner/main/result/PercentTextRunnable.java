/*
 * Pops in the battery card's state text and fills it with the charge percent plus the health value
 * that the card returns for the given level.
 */
package com.melvonia.cleaner.main.result;

import android.text.Html;
import android.view.View;

import com.melvonia.cleaner.utils.ViewUtils;

class PercentTextRunnable implements Runnable {

    final BatteryInfoCard panel;
    final int percent;
    final int level;

    PercentTextRunnable(BatteryInfoCard panel, int percent, int level) {
        super();
        this.panel = panel;
        this.percent = percent;
        this.level = level;
    }

    public void run() {
        ViewUtils.animatePop(panel.context, panel.stateText);
        panel.stateText.setVisibility(View.VISIBLE);
        // Html.fromHtml renders the italic tag, so percent 87 with a health value H shows as 87%
        // (H), with H in italics.
        panel.stateText.setText(Html.fromHtml((new StringBuilder(String.valueOf(percent))).append("% (<i>").append(panel.getHealthValue(level)).append("</i>)").toString()));
    }
}
