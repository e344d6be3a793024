package com.melvonia.cleaner.applock.haibison.android.lockpattern.widget;

import android.view.View;

public class AccessibilityHelper {
    /**
     * @param view    the view that makes the announcement
     * @param message the text to make the announcement
     */
    public static void announceText(final View view, final CharSequence message) {
        view.announceForAccessibility(message);
    }
}// AccessibilityHelper
