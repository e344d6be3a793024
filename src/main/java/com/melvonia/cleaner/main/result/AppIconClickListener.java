/*
 * Click handler for one closed-app icon on the result screen. It animates the tapped icon, fills
 * the shared info panel with that app's details, and then hands off to AppIconDelayedTask, which
 * opens the panel 100 ms later. That task reads these fields directly, so they hold everything the
 * delayed step needs.
 */
package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvonia.cleaner.utils.ViewUtils;

import java.util.ArrayList;

final class AppIconClickListener implements View.OnClickListener {
    final Context appContext;
    final ImageView iconView;
    final RelativeLayout infoPanel;
    final ApplicationInfo appInfo;
    final ArrayList appList;
    final RelativeLayout rootLayout;

    AppIconClickListener(Context applicationContext, ImageView icon
            , RelativeLayout mLaAdditionalAppInfo
            , ApplicationInfo app, ArrayList<String> appList, RelativeLayout rootLayout) {
        this.appContext = applicationContext;
        this.iconView = icon;
        this.infoPanel = mLaAdditionalAppInfo;
        this.appInfo = app;
        this.appList = appList;
        this.rootLayout = rootLayout;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.animateClick(appContext, iconView);
        // Passing 0 routes to OneTouchPanel.bindAppInfo, and the panel is filled before the
        // delayed task shows it.
        ResultScreen.showAppInfo(appContext, infoPanel, appInfo, iconView.getDrawable(), 0, null, appList);
        new Handler().postDelayed(new AppIconDelayedTask(this), 100);
    }
}
