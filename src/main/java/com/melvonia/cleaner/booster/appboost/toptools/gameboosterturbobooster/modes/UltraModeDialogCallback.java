package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.modes;

import android.content.Intent;

import com.melvonia.cleaner.booster.appboost.afollestad.materialdialogs.h;
import com.melvonia.cleaner.booster.appboost.afollestad.materialdialogs.n;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.terminal.MovieScreen;

class UltraModeDialogCallback extends n {
    final UltraModeClickListener parent;

    UltraModeDialogCallback(UltraModeClickListener ultraModeClickListener) {
        super();
        parent = ultraModeClickListener;
    }

    @Override
    public void b(h dialog) {
        // The mode is not changed here. It changes only when MovieScreen returns result 1987;
        // request code 1 is never read.
        Intent intent = new Intent(parent.fragment.getActivity(), MovieScreen.class);
        intent.putExtra("run", 1);
        parent.fragment.startActivityForResult(intent, 1);
    }
}
