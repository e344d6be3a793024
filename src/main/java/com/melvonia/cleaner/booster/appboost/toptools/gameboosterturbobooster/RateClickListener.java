package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster;

import android.view.View;
import android.widget.Toast;

class RateClickListener implements View.OnClickListener {

    final AboutActivity about;

    RateClickListener(AboutActivity aboutActivity) {
        about = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        // Shows the same long toast twice in a row before opening this app's own store page.
        Toast.makeText(about.getApplicationContext(), "Please Support & Rate 5 Stars", Toast.LENGTH_LONG).show();
        Toast.makeText(about.getApplicationContext(), "Please Support & Rate 5 Stars", Toast.LENGTH_LONG).show();
        about.openStorePage(about.getPackageName());
    }
}
