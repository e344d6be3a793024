/*
 * Handles the stop button on the RAM app card. It kills the app's process, fades out the RAM dim
 * view, fades the close button back in and slides the card out. After 300 ms it runs
 * StatsUpdateTask, which receives this listener and so reaches all its fields.
 */
package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.CleanerUtils;
import com.melvonia.cleaner.utils.ViewUtils;

/**
 * Stop button of the RAM panel's app card: kills the app, closes the card, then StatsUpdateTask
 * hides its icon and counts the close.
 */
class StopAppClickListener implements View.OnClickListener {
    final Context context;
    final ApplicationInfo info;
    final ImageView iconView;
    final RelativeLayout root;
    final RelativeLayout panel;

    StopAppClickListener(Context context, ApplicationInfo info, ImageView iconView, RelativeLayout root, RelativeLayout panel) {
        this.context = context;
        this.info = info;
        this.iconView = iconView;
        this.root = root;
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // The kill is requested before any animation starts, so it does not wait for the card to
        // close.
        CleanerUtils.killProcess(context, info.packageName);
        ViewUtils.fade(context, root.findViewById(R.id.vBlackRam), false);
        ViewUtils.fade(context, root.findViewById(R.id.btnClose), true);
        ViewUtils.slideOut(context, panel);
        // 300 ms equals the fade length, so both fades have ended when StatsUpdateTask runs, while
        // the card's 400 ms slide may still be running.
        new Handler().postDelayed(new StatsUpdateTask(this), 300);
    }
}
