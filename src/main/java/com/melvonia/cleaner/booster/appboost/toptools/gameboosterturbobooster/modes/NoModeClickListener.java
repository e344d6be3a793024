package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.modes;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.booster.appboost.dd.CircularProgressButton;
import com.melvonia.cleaner.booster.appboost.root.util.RootChecker;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.boosterengine.BoosterService;

/**
 * Unlike the other modes, this applies mode 0 at once, with no MovieScreen step and no credits.
 */
class NoModeClickListener implements View.OnClickListener {
    final ModeFragment fragment;
    final CircularProgressButton noModeButton;
    final CircularProgressButton ultraButton;
    final CircularProgressButton highButton;

    NoModeClickListener(ModeFragment modeFragment, CircularProgressButton disableButton, CircularProgressButton ultraModeButton, CircularProgressButton highModeButton) {
        fragment = modeFragment;
        noModeButton = disableButton;
        ultraButton = ultraModeButton;
        highButton = highModeButton;
    }

    @Override
    public void onClick(View view) {
        if (noModeButton.getProgress() == 0) {
            ultraButton.setProgress(0);
            highButton.setProgress(0);
            if (fragment.modeStore.getCurrentMode() != 0) {
                if (RootChecker.hasRootAccess()) {
                    // The animation starts first so the button leaves progress 0 immediately. Then
                    // the mode is stored, applied and the service started.
                    fragment.animateProgress(noModeButton);
                    fragment.modeStore.setCurrentMode(0);
                    fragment.boostEngine.applyMode(0);
                    fragment.getActivity().getApplicationContext().startService(new Intent(fragment.getActivity().getApplicationContext(), BoosterService.class));
                    return;
                }
                // Without root, only the tip is shown and the stored mode is unchanged.
                fragment.showTourTip();
                return;
            }
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.already_disabled), Toast.LENGTH_SHORT).show();
            return;
        }
        noModeButton.setProgress(0);
    }
}
