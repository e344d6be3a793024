package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.modes;

import android.content.Intent;
import android.widget.Toast;

import com.melvonia.cleaner.booster.appboost.afollestad.materialdialogs.ButtonCallback;
import com.melvonia.cleaner.booster.appboost.afollestad.materialdialogs.MaterialDialog;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.credits.CreditMarketActivity;

class CreditDialogCallback extends ButtonCallback {
    final UltraModeClickListener parent;

    CreditDialogCallback(UltraModeClickListener ultraModeClickListener) {
        super();
        parent = ultraModeClickListener;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        Intent intent = new Intent(parent.fragment.getActivity(), CreditMarketActivity.class);
        intent.putExtra("com.vivek.droid.optimizer.color", parent.fragment.getActivity().getIntent().getIntExtra("com.vivek.droid.optimizer.color", 0));
        parent.fragment.startActivity(intent);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
    }

    @Override
    public void onNeutral(MaterialDialog dialog) {
        // The purchase flow starts only while isBought is false. Otherwise a toast reports
        // unlimited credits.
        if (!parent.fragment.modeStore.isBought()) {
            parent.fragment.adHelper.purchaseGameBooster();
        } else {
            Toast.makeText(parent.fragment.getActivity(), "You already got unlimited credits", Toast.LENGTH_SHORT).show();
        }
    }
}
