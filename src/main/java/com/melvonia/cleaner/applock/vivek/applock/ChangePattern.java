package com.melvonia.cleaner.applock.vivek.applock;

import android.widget.Toast;

import com.melvonia.cleaner.R;

/**
 * Lock settings: draws and stores a new "pattern", then returns to the settings.
 */
public class ChangePattern extends CreatePattern {

    @Override
    void onPatternSaved() {
        Toast.makeText(getApplicationContext(), R.string.pattern_changed, Toast.LENGTH_SHORT).show();
        finish();
    }
}
