/*
 * Battery card step that passes level, scale and the value 60 to postLevelAnimations. It sets the
 * state text to the fixed 50% only when that call returns false, then shows ic_battery_3.
 */
package com.melvonia.cleaner.main.result;

import com.melvonia.cleaner.R;

class BatteryIcon3Runnable implements Runnable {
    final BatteryInfoCard panel;
    final int level;
    final int scale;

    BatteryIcon3Runnable(BatteryInfoCard panel, int level, int scale) {
        super();
        this.panel = panel;
        this.level = level;
        this.scale = scale;
    }

    public void run() {
        if (!panel.postLevelAnimations(level, scale, 60)) {
            panel.stateText.setText("50%");
        }
        panel.batteryIcon.setImageDrawable(panel.context.getResources().getDrawable(R.drawable.ic_battery_3));
    }
}
