/*
 * Click handler for one app icon. It passes the captured app info, icon and whitelist to
 * ResultScreen.showAppInfo, pops the icon, and 300 ms later runs RevealOverlayRunnable, which dims
 * the screen and slides the info panel in. Every value is captured at construction and shared with
 * that runnable, which reads it back through its host field.
 */
package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvonia.cleaner.utils.ViewUtils;

import java.util.ArrayList;

final class BoostClickListener implements android.view.View.OnClickListener {

    final Context context;
    final RelativeLayout panel;
    final ApplicationInfo appInfo;
    final Drawable icon;
    final ImageView iconView;
    final ArrayList whitelist;
    final RelativeLayout overlay;

    BoostClickListener(Context context, RelativeLayout panel, ApplicationInfo appInfo, Drawable icon, ImageView iconView, ArrayList whitelist, RelativeLayout overlay) {
        super();
        this.context = context;
        this.panel = panel;
        this.appInfo = appInfo;
        this.icon = icon;
        this.iconView = iconView;
        this.whitelist = whitelist;
        this.overlay = overlay;
    }

    public void onClick(View view) {
        // showAppInfo runs first, before the delayed reveal makes the panel visible. The whitelist
        // list is passed through as the same object.
        ResultScreen.showAppInfo(context, panel, appInfo, icon, 1, iconView, whitelist);
        ViewUtils.animatePop(context, iconView);
        (new Handler()).postDelayed(new RevealOverlayRunnable(this), 300L);
    }
}
