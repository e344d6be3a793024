/*
 * Adds two plain views to the window's decor view, one the height of the status bar at the top and
 * one the height of the navigation bar at the bottom. Both start hidden. The enable methods show a
 * bar only if the window drew it translucent when this object was created. The tint drawable is
 * set on both views.
 */
package com.melvonia.cleaner.applock.systembar.tint;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Paints a tint behind translucent system bars: one view at the top of the window's decor view
 * under the status bar, one at the bottom under the navigation bar. A bar that the window does not
 * draw translucent gets no tint.
 */
public class StatusBarTint {

    private final View statusBarView;
    private final View navigationBarView;
    private final boolean statusBarTranslucent;
    private final boolean navigationBarTranslucent;

    public StatusBarTint(Activity activity) {
        // The flags are read only once, here; setting translucent flags later has no effect on
        // this object.
        int flags = activity.getWindow().getAttributes().flags;
        statusBarTranslucent = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        navigationBarTranslucent = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        statusBarView = addBarView(activity, decorView, "status_bar_height", Gravity.TOP);
        navigationBarView = addBarView(activity, decorView, "navigation_bar_height", Gravity.BOTTOM);
    }

    private static View addBarView(Activity activity, ViewGroup decorView, String heightName, int gravity) {
        Resources res = activity.getResources();
        // Looks up the system's own bar height. If the resource is not found the id is 0 and the
        // view gets height 0.
        int id = res.getIdentifier(heightName, "dimen", "android");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, id > 0 ? res.getDimensionPixelSize(id) : 0);
        // The decor view is a FrameLayout, so this gravity places each view at the top or bottom
        // edge.
        params.gravity = gravity;
        View view = new View(activity);
        view.setLayoutParams(params);
        view.setVisibility(View.GONE);
        decorView.addView(view);
        return view;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled && statusBarTranslucent ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarView.setVisibility(enabled && navigationBarTranslucent ? View.VISIBLE : View.GONE);
    }

    public void setTintDrawable(Drawable drawable) {
        statusBarView.setBackground(drawable);
        Drawable.ConstantState state = drawable.getConstantState();
        // A Drawable keeps one set of bounds and one callback, so the second view gets its own
        // copy from the constant state when one is available.
        navigationBarView.setBackground(state != null ? state.newDrawable() : drawable);
    }
}
