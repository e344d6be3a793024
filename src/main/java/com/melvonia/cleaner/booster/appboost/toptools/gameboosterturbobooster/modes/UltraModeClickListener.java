package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.modes;

import android.view.View;
import android.widget.Toast;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.booster.appboost.afollestad.materialdialogs.m;
import com.melvonia.cleaner.booster.appboost.dd.CircularProgressButton;
import com.melvonia.cleaner.booster.appboost.root.util.RootChecker;

/**
 * Progress 0 means not selected. A click on a selected button only clears its progress and leaves
 * the stored mode unchanged.
 */
class UltraModeClickListener implements View.OnClickListener {
    final ModeFragment fragment;
    final CircularProgressButton button;

    UltraModeClickListener(ModeFragment modeFragment, CircularProgressButton clip_Ultra) {
        fragment = modeFragment;
        button = clip_Ultra;
    }

    @Override
    public void onClick(View view) {
        try {
        // The other two buttons are cleared first, even when ultra is already active or root is
        // missing.
        if (button.getProgress() == 0) {
            ((CircularProgressButton) fragment.rootView.findViewById(R.id.button_high_mode1)).setProgress(0);
            ((CircularProgressButton) fragment.rootView.findViewById(R.id.button_no_mode1)).setProgress(0);
            if (fragment.modeStore.getCurrentMode() != 2) {
                if (RootChecker.hasRootAccess()) {
                    // The 3 credits charged are needed here. The charge is made later in
                    // onActivityResult, when result 1987 arrives.
                    if (fragment.modeStore.getCredits() >= 3) {
                        new m(fragment.getActivity()).a(R.string.ultra_mode).b(new StringBuilder(String.valueOf(fragment.getString(R.string.ultra_mode_credit_message))).append("\n\n").append(fragment.getString(R.string.current_credit_is)).append(" ").append(fragment.modeStore.getCredits()).toString()).b(R.string.agree).d(R.string.disagree).a(new UltraModeDialogCallback(this)).c();
                    } else {
                        // With too few credits, CreditDialogCallback handles the follow-up: the
                        // credit market or a purchase.
                        new m(fragment.getActivity()).a(R.string.credit_not_enough).b(new StringBuilder(String.valueOf(fragment.getString(R.string.ultra_mode_credit_message))).append("\n\n").append(fragment.getString(R.string.current_credit_is)).append(" ").append(fragment.modeStore.getCredits()).toString()).b(R.string.earn_credits).d(R.string.cancel).c(R.string.buy).a(new CreditDialogCallback(this)).c();
                    }
                } else {
                    fragment.showTourTip();
                }
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.already_active), Toast.LENGTH_SHORT).show();
            }
        } else {
            button.setProgress(0);
        }
        }catch (Exception e){
            // Exceptions, such as a missing view, are printed so the click never crashes.
            e.printStackTrace();
        }
    }
}
