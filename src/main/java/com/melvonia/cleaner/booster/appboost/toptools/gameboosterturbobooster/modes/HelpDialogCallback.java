package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.modes;

import com.melvonia.cleaner.booster.appboost.afollestad.materialdialogs.h;
import com.melvonia.cleaner.booster.appboost.afollestad.materialdialogs.n;

/**
 * Its b override does nothing, so that event triggers no further action.
 */
class HelpDialogCallback extends n{
    final ModeFragment fragment;

    HelpDialogCallback(ModeFragment modeFragment) {
        super();
        fragment = modeFragment;
    }

    @Override
    public void b(h dialog) {
    }
}
