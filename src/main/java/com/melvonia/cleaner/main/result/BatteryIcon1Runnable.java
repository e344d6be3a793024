/*
 * Battery card step that passes level, scale and the value 20 to postLevelAnimations. It sets the
 * state text to the fixed 5% only when that call returns false, then shows ic_battery_1.
 */
package com.melvonia.cleaner.main.result;

import com.melvonia.cleaner.R;

class BatteryIcon1Runnable implements Runnable {
    final BatteryInfoCard panel;
    final int level;
    final int scale;

    BatteryIcon1Runnable(BatteryInfoCard panel, int level, int scale) {
        super();
        this.panel = panel;
        this.level = level;
        this.scale = scale;
    }

    public void run() {
        if (!panel.postLevelAnimations(level, scale, 20)) {
            panel.stateText.setText("5%");
        }
        panel.batteryIcon.setImageDrawable(panel.context.getResources().getDrawable(R.drawable.ic_battery_1));
    }
}
