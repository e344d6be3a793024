package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster;

import android.view.View;

class DroidInfoClickListener implements android.view.View.OnClickListener {

    final AboutActivity about;

    DroidInfoClickListener(AboutActivity aboutActivity) {
        about = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        // The concatenation yields "com.example.droidinfo", which is passed to openStorePage.
        about.openStorePage((new StringBuilder()).append("com.example.").append("droidinfo").toString());
    }
}
