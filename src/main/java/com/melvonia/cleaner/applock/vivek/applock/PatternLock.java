package com.melvonia.cleaner.applock.vivek.applock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.melvonia.cleaner.applock.haibison.android.lockpattern.LockPatternFirstLockActivity;
import com.melvonia.cleaner.applock.haibison.android.lockpattern.settings.DisplaySettings;

/**
 * Lock screen that LockCheckTask puts over a locked app ("lastApp"). The stored "pattern" lets the
 * app through; a wrong one keeps the screen up; back leaves to the home screen.
 */
public class PatternLock extends LockPatternFirstLockActivity {

    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Same hand-over as UnlockApp: the lock library reads the hidden-pattern choice itself.
        DisplaySettings.setPatternHidden(getApplicationContext(), prefs.getBoolean("hidePattern", false));
        getIntent().putExtra(EXTRA_PATTERN, prefs.getString("pattern", "none").toCharArray());
        getIntent().putExtra(EXTRA_APP_PACKAGE, prefs.getString("lastApp", null));
        // LockCheckTask starts no second lock screen while this one is up.
        prefs.edit().putBoolean("lockCompleted", false).commit();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPatternResult(int resultCode) {
        if (resultCode == RESULT_PATTERN_MATCHED) {
            prefs.edit().putBoolean("lockState", false).putBoolean("lockCompleted", true).commit();
            finish();
        } else if (resultCode == RESULT_PATTERN_CANCELLED) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
            finish();
        }
        // A wrong pattern leaves the lock screen up for another try.
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once this screen is gone, the locked app is watched again.
        prefs.edit().putBoolean("lockCompleted", true).commit();
    }
}
