/*
 * Animates the recommend button and shows the like dialog with the app's icon beside its title.
 */
package com.melvonia.cleaner.main;

import android.view.View;
import android.view.Window;

import com.melvonia.cleaner.dialogs.LikeDialog;
import com.melvonia.cleaner.utils.AppUtils;
import com.melvonia.cleaner.utils.ViewUtils;

class RecommendClickListener implements View.OnClickListener {
    final MainActivity activity;

    RecommendClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.animateClick(this.activity.context, view, true);
        LikeDialog likeDialog = new LikeDialog(this.activity.context);
        likeDialog.show();
        // The icon is set after show() and is found from the app id through AppUtils.
        likeDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                AppUtils.getAppIcon(AppUtils.getAppId(this.activity.context)));
    }
}
