/*
 * Builds the battery card from one reading of the sticky battery broadcast, then animates it
 * through a single Handler. attach reads every value, fills the charging, temperature and voltage
 * texts at once, and hides them. It then posts the first icon step, the header and the panel at
 * 250, 500 and 750 ms. postLevelAnimations is the shared step that decides whether another battery
 * icon follows or the final percentage text is posted. The health read in attach is kept in a
 * field for that last step, and getHealthValue turns a health code into text.
 */
package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvonia.cleaner.R;

/**
 * Battery card of the result panel: level (climbing through the five battery icons), health,
 * charging state, temperature and voltage from the sticky ACTION_BATTERY_CHANGED, and a link to
 * the power usage screen.
 */
public class BatteryInfoCard {
    /**
     * Delay between animation steps in milliseconds; attach multiplies it to space its three first
     * posts.
     */
    private static final int STEP_DELAY = 250;
    Context context;
    TextView stateText;
    ImageView batteryIcon;
    TextView lastChargeText;
    TextView temperatureText;
    TextView voltageText;
    /**
     * Health code read in attach and kept until postLevelAnimations hands it to the percentage
     * step; it is 0 until attach runs.
     */
    private int health;
    /**
     * Created with the object, so posted steps run on the looper of the thread that constructed
     * the card, and that thread must have a looper.
     */
    private final Handler handler = new Handler();

    public void attach(Context context, RelativeLayout root) {
        this.context = context;
        stateText = (TextView) root.findViewById(R.id.tvBatteryState);
        batteryIcon = (ImageView) root.findViewById(R.id.ivBatteryIcon);
        lastChargeText = (TextView) root.findViewById(R.id.tvBatteryCharging);
        temperatureText = (TextView) root.findViewById(R.id.tvBatteryTemperature);
        voltageText = (TextView) root.findViewById(R.id.tvBatteryVoltage);
        root.findViewById(R.id.btnPowerUsage).setOnClickListener(new PowerUsageClickListener(this, context));

        // A null receiver registers nothing and only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, so the values are a snapshot that is not updated later.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        health = battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        int temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        int voltage = battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

        String charging;
        // A full battery counts as charging. A plugged value other than USB or AC, such as
        // wireless, leaves the text without a source suffix.
        if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
            charging = context.getString(R.string.charging);
            if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                charging += " " + context.getString(R.string.via_usb);
            } else if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                charging += " " + context.getString(R.string.via_ac);
            }
        } else {
            charging = context.getString(R.string.not_charging);
        }
        lastChargeText.setText(charging);
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, EXTRA_VOLTAGE in millivolts.
        temperatureText.setText(context.getString(R.string.battery_temperature) + ": " + temperature / 10.0 + " \u00b0C");
        voltageText.setText(context.getString(R.string.battery_voltage) + ": " + voltage + " mV");

        // The texts are filled above but hidden here, so they stay hidden unless a posted step
        // shows them.
        stateText.setVisibility(View.INVISIBLE);
        lastChargeText.setVisibility(View.INVISIBLE);
        temperatureText.setVisibility(View.INVISIBLE);
        voltageText.setVisibility(View.INVISIBLE);
        handler.postDelayed(new BatteryIcon1Runnable(this, level, scale), STEP_DELAY);
        handler.postDelayed(new HeaderShowRunnable(this), 2 * STEP_DELAY);
        handler.postDelayed(new PanelShowRunnable(this), 3 * STEP_DELAY);
    }

    /**
     * Posts the next battery icon while the level reaches limit (percent) and returns true;
     * otherwise posts the final percentage text and returns false.
     */
    boolean postLevelAnimations(int level, int scale, int limit) {
        // The level is scaled to a percent in float, then truncated: level 45 of scale 100 gives
        // 45, and level 7 of scale 15 gives 46.
        int percent = (int) (level * 100f / scale);
        if (percent >= limit) {
            Runnable next;
            // The branch is picked by limit, not by percent. With percent 45, limit 20 posts
            // BatteryIcon2Runnable and returns true. Limit 50 fails the test above, so
            // PercentTextRunnable is posted with 45 and the method returns false.
            if (limit <= 20) {
                next = new BatteryIcon2Runnable(this, level, scale);
            } else if (limit <= 50) {
                next = new BatteryIcon3Runnable(this, level, scale);
            } else if (limit <= 60) {
                next = new BatteryIcon4Runnable(this, level, scale);
            } else {
                next = new BatteryIcon5Runnable(this, level, scale);
            }
            handler.postDelayed(next, STEP_DELAY);
            return true;
        }
        handler.postDelayed(new PercentTextRunnable(this, percent, health), STEP_DELAY);
        return false;
    }

    /**
     * Maps a BatteryManager health code to its string. BATTERY_HEALTH_UNKNOWN and any code not
     * listed fall to the default text. context must already be set by attach.
     */
    String getHealthValue(int health) {
        int text;
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                text = R.string.health_good;
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                text = R.string.health_overheat;
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                text = R.string.health_dead;
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                text = R.string.health_over_voltage;
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                text = R.string.health_failure;
                break;
            case BatteryManager.BATTERY_HEALTH_COLD:
                text = R.string.health_cold;
                break;
            default:
                text = R.string.health_unknown;
        }
        return context.getString(text);
    }
}
