/*
 * StatusBarColorListener that writes each requested color to the status bar of the window it was
 * given.
 */
package com.melvonia.cleaner.main.listeners;

import android.os.Build;
import android.view.Window;

class StatusBarColorSetter implements StatusBarColorListener {

    final ActionInfoFragment fragment;
    final Window window;

    StatusBarColorSetter(final ActionInfoFragment fragment,
                         final Window window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void setColor(int color) {
        // Window.setStatusBarColor exists only from Lollipop on, so on older versions the call is
        // skipped and the request has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }
}
