package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.modes;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.booster.appboost.dd.CircularProgressButton;
import com.melvonia.cleaner.booster.appboost.root.util.RootChecker;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.terminal.MovieScreen;

/**
 * Follows the ultra pattern without a credit check. Progress 0 means not selected, and a click on
 * a selected button only clears it.
 */
class HighModeClickListener implements View.OnClickListener {
    final ModeFragment fragment;
    final CircularProgressButton highButton;
    final CircularProgressButton ultraButton;

    HighModeClickListener(ModeFragment modeFragment, CircularProgressButton highModeButton, CircularProgressButton ultraModeButton) {
        fragment = modeFragment;
        highButton = highModeButton;
        ultraButton = ultraModeButton;
    }

    @Override
    public void onClick(View view) {
        if (highButton.getProgress() == 0) {
            ultraButton.setProgress(0);
            ((CircularProgressButton) fragment.rootView.findViewById(R.id.button_no_mode1)).setProgress(0);
            if (fragment.modeStore.getCurrentMode() != 1) {
                if (RootChecker.hasRootAccess()) {
                    // The mode is not stored here. MovieScreen must return result 1988 for
                    // onActivityResult to set mode 1.
                    Intent intent = new Intent(fragment.getActivity(), MovieScreen.class);
                    intent.putExtra("run", 2);
                    fragment.startActivityForResult(intent, 2);
                    return;
                }
                // Without root, only the tip is shown and nothing changes.
                fragment.showTourTip();
                return;
            }
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.already_active), Toast.LENGTH_SHORT).show();
            return;
        }
        highButton.setProgress(0);
    }
}
