/*
 * Battery card step that passes level, scale and the value 50 to postLevelAnimations. It sets the
 * state text to the fixed 20% only when that call returns false, then shows ic_battery_2.
 */
package com.melvonia.cleaner.main.result;

import com.melvonia.cleaner.R;

class BatteryIcon2Runnable implements Runnable {
    final BatteryInfoCard panel;
    final int level;
    final int scale;

    BatteryIcon2Runnable(BatteryInfoCard panel, int level, int scale) {
        super();
        this.panel = panel;
        this.level = level;
        this.scale = scale;
    }

    public void run() {
        if (!panel.postLevelAnimations(level, scale, 50)) {
            panel.stateText.setText("20%");
        }
        panel.batteryIcon.setImageDrawable(panel.context.getResources().getDrawable(R.drawable.ic_battery_2));
    }
}
