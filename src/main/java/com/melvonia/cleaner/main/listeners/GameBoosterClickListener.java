/*
 * On each tap, starts the game booster activity from the stored context, with the fixed integer
 * extra shared by the dashboard buttons.
 */
package com.melvonia.cleaner.main.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.GameBoosterActivity;

/**
 * Dashboard button that opens the game booster.
 */
class GameBoosterClickListener implements View.OnClickListener {
    final DashboardPanel panel;
    final Context context;

    GameBoosterClickListener(DashboardPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, GameBoosterActivity.class);
        // The extra is identical to the one the other dashboard buttons send.
        intent.putExtra("com.vivek.droid.optimizer.color", -16732991);
        context.startActivity(intent);
    }
}
