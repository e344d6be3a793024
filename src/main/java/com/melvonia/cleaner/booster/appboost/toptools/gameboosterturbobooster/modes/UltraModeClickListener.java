package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.modes;

import android.view.View;
import android.widget.Toast;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.booster.appboost.afollestad.materialdialogs.MaterialDialogBuilder;
import com.melvonia.cleaner.booster.appboost.dd.CircularProgressButton;
import com.melvonia.cleaner.booster.appboost.root.util.RootChecker;

/**
 * Progress 0 means not selected. A click on a selected button only clears its progress and leaves
 * the stored mode unchanged.
 */
class UltraModeClickListener implements View.OnClickListener {
    final ModeFragment fragment;
    final CircularProgressButton button;

    UltraModeClickListener(ModeFragment modeFragment, CircularProgressButton ultraModeButton) {
        fragment = modeFragment;
        button = ultraModeButton;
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
                        new MaterialDialogBuilder(fragment.getActivity()).title(R.string.ultra_mode).content(fragment.getString(R.string.ultra_mode_credit_message) + "\n\n" + fragment.getString(R.string.current_credit_is) + " " + fragment.modeStore.getCredits()).positiveText(R.string.agree).negativeText(R.string.disagree).callback(new UltraModeDialogCallback(this)).show();
                    } else {
                        // With too few credits, CreditDialogCallback handles the follow-up: the
                        // credit market or a purchase.
                        new MaterialDialogBuilder(fragment.getActivity()).title(R.string.credit_not_enough).content(fragment.getString(R.string.ultra_mode_credit_message) + "\n\n" + fragment.getString(R.string.current_credit_is) + " " + fragment.modeStore.getCredits()).positiveText(R.string.earn_credits).negativeText(R.string.cancel).neutralText(R.string.buy).callback(new CreditDialogCallback(this)).show();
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
