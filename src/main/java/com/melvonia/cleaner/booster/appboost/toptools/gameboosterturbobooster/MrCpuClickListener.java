package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster;

import android.view.View;

class MrCpuClickListener implements android.view.View.OnClickListener {

    final AboutActivity about;

    MrCpuClickListener(AboutActivity aboutActivity) {
        about = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        // The concatenation yields "com.example.mrcpu", which is passed to openStorePage.
        about.openStorePage((new StringBuilder()).append("com.example.").append("mrcpu").toString());
    }
}
