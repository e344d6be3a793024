/*
 * Collects a pattern in two rounds on the lock-pattern view. CreatePatternListener hands each
 * finished drawing to onPatternDrawn, which keeps the first hash in firstPattern and compares the
 * second against it. A match is committed to the preferences and then passed to onPatternSaved,
 * which subclasses such as ChangePattern override to finish differently.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.applock.haibison.android.lockpattern.widget.DisplayMode;
import com.melvonia.cleaner.applock.haibison.android.lockpattern.widget.LockPatternView;
import com.melvonia.cleaner.applock.haibison.android.lockpattern.widget.PatternUtils;

import java.util.List;

/**
 * Setup step: the user draws the lock pattern twice; it is stored as "pattern" (its SHA-1, the form
 * the lock screens compare with) and SetEmail follows.
 */
public class CreatePattern extends Activity {

    SharedPreferences prefs;
    LockPatternView lockPatternView;
    TextView infoText;
    /** SHA-1 of the first drawing, waiting to be confirmed. */
    String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or requesting the window feature fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lock_pattern);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        ((TextView) findViewById(R.id.lock_title)).setText(R.string.create_pattern_title);
        infoText = (TextView) findViewById(R.id.lock_info);
        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
        lockPatternView.setOnPatternListener(new CreatePatternListener(this));
    }

    void onPatternDrawn(List<LockPatternView.Cell> pattern) {
        // Drawings are compared by hash, so the same cells in the same order give equal strings.
        String hashed = PatternUtils.hashPattern(pattern);
        if (firstPattern == null) {
            firstPattern = hashed;
            // Cleared so the confirming drawing starts on an empty grid.
            lockPatternView.clearPattern();
            infoText.setText(R.string.confirm_pattern);
        } else if (firstPattern.equals(hashed)) {
            // commit stores the new pattern before the next screen opens.
            prefs.edit().putString("pattern", hashed).commit();
            onPatternSaved();
        } else {
            // A mismatch drops the first drawing too, so the user starts again from the first
            // round.
            firstPattern = null;
            lockPatternView.setDisplayMode(DisplayMode.Wrong);
            infoText.setText(R.string.patterns_differ);
        }
    }

    void onPatternSaved() {
        Intent intent = new Intent(getBaseContext(), SetEmail.class);
        // The color extra is passed on unchanged, with the same default when it was not supplied.
        intent.putExtra("com.vivek.droid.optimizer.color", getIntent().getIntExtra("com.vivek.droid.optimizer.color", 0xff2196f3));
        startActivity(intent);
        finish();
    }
}
