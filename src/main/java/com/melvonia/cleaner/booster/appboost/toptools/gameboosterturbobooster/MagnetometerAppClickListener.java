package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster;

import android.view.View;

class MagnetometerAppClickListener implements android.view.View.OnClickListener {

    final AboutActivity about;

    MagnetometerAppClickListener(AboutActivity aboutActivity) {
        about = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        // Opens the store listing for this package, with openStorePage's web fallback.
        about.openStorePage("com.microapksoftwares.magneticfieldmagnetometer");
    }
}
