package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.modes;

import android.view.View;

import com.melvonia.cleaner.R;

class NoModeHelpClickListener implements View.OnClickListener {
    final ModeFragment fragment;

    NoModeHelpClickListener(ModeFragment modeFragment) {
        fragment = modeFragment;
    }

    @Override
    public void onClick(View view) {
        try {
            // Shows the no-boost title and help text. Errors are printed and ignored.
            fragment.showHelpDialog(fragment.getResources().getString(R.string.no_boost), fragment.getResources().getString(R.string.no_boost_help));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
