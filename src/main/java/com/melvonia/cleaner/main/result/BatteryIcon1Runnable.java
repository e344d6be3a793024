package com.melvonia.cleaner.main.result;

import com.melvonia.cleaner.R;

/**
 * Swaps the card's icon to ic_battery_1. The fixed "5%" text is set only when postLevelAnimations
 * with 20 returns false.
 */
class BatteryIcon1Runnable implements Runnable {
    final BatteryInfoCard panel;
    final int level;
    final int scale;

    BatteryIcon1Runnable(BatteryInfoCard batteryinfocard, int i, int j) {
        super();
        panel = batteryinfocard;
        level = i;
        scale = j;
    }

    public void run() {
        if (!panel.postLevelAnimations(level, scale, 20)) {
            panel.stateText.setText("5%");
        }
        panel.batteryIcon.setImageDrawable(panel.context.getResources().getDrawable(R.drawable.ic_battery_1));
    }
}
