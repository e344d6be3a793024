/*
 * Checks the pattern the user draws against the hash handed in with the intent, shows the label of
 * the app being unlocked, and ends with a matched, failed or cancelled result.
 * ComparePatternListener passes each finished drawing to checkPattern. Both outcomes call
 * onPatternResult, which finishes the activity, so each launch allows exactly one try.
 */
package com.melvonia.cleaner.applock.haibison.android.lockpattern;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.applock.haibison.android.lockpattern.settings.DisplaySettings;
import com.melvonia.cleaner.applock.haibison.android.lockpattern.widget.DisplayMode;
import com.melvonia.cleaner.applock.haibison.android.lockpattern.widget.LockPatternView;
import com.melvonia.cleaner.applock.haibison.android.lockpattern.widget.PatternUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Asks the user to draw the pattern handed in as {@link #EXTRA_PATTERN} (the SHA-1 of the pattern,
 * see {@link PatternUtils#hashPattern(List)}) and returns whether the drawing matched.
 */
public class LockPatternFirstLockActivity extends Activity {

    public static final String ACTION_COMPARE_PATTERN = LockPatternFirstLockActivity.class.getName() + ".COMPARE_PATTERN";
    /** The pattern to compare with, as char[]. */
    public static final String EXTRA_PATTERN = LockPatternFirstLockActivity.class.getName() + ".PATTERN";
    /** Package name of the app that is being unlocked; its label is shown above the pattern. */
    public static final String EXTRA_APP_PACKAGE = "com.vivek.applock";

    /**
     * The result codes are plain constants that callers compare with the code they get back.
     */
    public static final int RESULT_PATTERN_MATCHED = 1240673;
    public static final int RESULT_PATTERN_FAILED = 1240674;
    public static final int RESULT_PATTERN_CANCELLED = 1240676;

    protected LockPatternView lockPatternView;
    protected TextView titleText;
    protected TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lock_pattern);
        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
        titleText = (TextView) findViewById(R.id.lock_title);
        infoText = (TextView) findViewById(R.id.lock_info);

        // Stealth mode comes from DisplaySettings, so a hidden pattern applies to every lock
        // screen.
        lockPatternView.setInStealthMode(DisplaySettings.isPatternHidden(this));
        lockPatternView.setOnPatternListener(new ComparePatternListener(this));
        showAppLabel(getIntent().getStringExtra(EXTRA_APP_PACKAGE));
    }

    private void showAppLabel(String packageName) {
        // Without a package extra the title keeps the text from the layout.
        if (packageName == null)
            return;
        PackageManager pm = getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            titleText.setText(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is no longer installed, its name is shown instead of a label.
            titleText.setText(packageName);
        }
    }

    /**
     * Compares the drawn pattern with {@link #EXTRA_PATTERN}.
     */
    void checkPattern(List<LockPatternView.Cell> pattern) {
        char[] expected = getIntent().getCharArrayExtra(EXTRA_PATTERN);
        // Compares the stored hash with the hash of the drawn cells as characters. A missing extra
        // always counts as a failure, never as a match.
        if (expected != null && Arrays.equals(expected, PatternUtils.hashPattern(pattern).toCharArray())) {
            onPatternResult(RESULT_PATTERN_MATCHED);
        } else {
            // Wrong mode makes the view draw the path in its wrong colour, even in stealth mode,
            // before the activity closes.
            lockPatternView.setDisplayMode(DisplayMode.Wrong);
            infoText.setText(R.string.lockpattern_wrong);
            onPatternResult(RESULT_PATTERN_FAILED);
        }
    }

    /**
     * Hands the result back to the caller and closes.
     */
    protected void onPatternResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is reported as a separate cancelled result, so the caller can tell giving up apart
        // from a wrong pattern.
        onPatternResult(RESULT_PATTERN_CANCELLED);
    }
}
