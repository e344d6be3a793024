package com.melvonia.cleaner.main;

import android.content.Intent;
import android.view.View;

import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.AboutActivity;

/**
 * A tap on the logo opens AboutActivity as a separate activity.
 */
class AboutClickListener implements View.OnClickListener {
    final MainActivity activity;

    AboutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(this.activity, AboutActivity.class));
    }
}
