package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.modes;

import com.melvonia.cleaner.booster.appboost.afollestad.materialdialogs.ButtonCallback;
import com.melvonia.cleaner.booster.appboost.afollestad.materialdialogs.MaterialDialog;

/**
 * Its onPositive override does nothing, so that event triggers no further action.
 */
class HelpDialogCallback extends ButtonCallback {
    final ModeFragment fragment;

    HelpDialogCallback(ModeFragment modeFragment) {
        super();
        fragment = modeFragment;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
    }
}
