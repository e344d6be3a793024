package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.modes;

import android.content.Intent;

import com.melvonia.cleaner.booster.appboost.afollestad.materialdialogs.ButtonCallback;
import com.melvonia.cleaner.booster.appboost.afollestad.materialdialogs.MaterialDialog;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.terminal.MovieScreen;

class UltraModeDialogCallback extends ButtonCallback {
    final UltraModeClickListener parent;

    UltraModeDialogCallback(UltraModeClickListener ultraModeClickListener) {
        super();
        parent = ultraModeClickListener;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The mode is not changed here. It changes only when MovieScreen returns result 1987;
        // request code 1 is never read.
        Intent intent = new Intent(parent.fragment.getActivity(), MovieScreen.class);
        intent.putExtra("run", 1);
        parent.fragment.startActivityForResult(intent, 1);
    }
}
