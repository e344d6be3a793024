package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.modes;

import android.view.View;

import com.melvonia.cleaner.R;

class HighHelpClickListener implements View.OnClickListener {
    final ModeFragment fragment;

    HighHelpClickListener(ModeFragment modeFragment) {
        fragment = modeFragment;
    }

    @Override
    public void onClick(View view) {
        try {
            // Shows the high mode title and help text. Errors are printed and ignored.
            fragment.showHelpDialog(fragment.getResources().getString(R.string.high_mode), fragment.getResources().getString(R.string.high_mode_help));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
