package com.melvonia.cleaner.applock.haibison.android.lockpattern.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Display settings of the lock pattern screens, kept in the library's own preferences.
 */
public class DisplaySettings {

    private static final String PREFS_NAME = "lockpattern_display";
    private static final String KEY_PATTERN_HIDDEN = "stealth_mode";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Sets whether the drawn pattern is hidden (stealth mode) on the lock screens.
     */
    public static void setPatternHidden(Context context, boolean hidden) {
        prefs(context).edit().putBoolean(KEY_PATTERN_HIDDEN, hidden).commit();
    }

    public static boolean isPatternHidden(Context context) {
        return prefs(context).getBoolean(KEY_PATTERN_HIDDEN, false);
    }
}
