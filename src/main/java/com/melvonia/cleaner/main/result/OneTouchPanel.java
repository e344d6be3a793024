/*
 * Fills the one-touch clean result layout and the per-app detail panel. bindOneTouchResult sets
 * the freed RAM and cache texts and chooses between the all-done view and the detail view. When
 * there is something to show, it goes through ResultScreen.showClosedApps into populateClosedApps.
 * That method deduplicates the closed apps, increments and saves each package's closed count, and
 * adds one clickable icon per app to a system or a user flow panel. Tapping an icon leads back to
 * bindAppInfo, which shows the app's label, package, saved count and whitelist state, all using
 * the one whitelist list loaded in populateClosedApps.
 */
package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.AppClosedCounter;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.utils.AppListHelper;
import com.melvonia.cleaner.utils.AppStoreUtils;
import com.melvonia.cleaner.utils.ViewUtils;
import com.melvonia.cleaner.views.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles displaying information on the result screen
 */
public class OneTouchPanel {

    /**
     * Bind more detail app information
     */
    public static void bindAppInfo(Context context, RelativeLayout appInfoPanel, ApplicationInfo app, Drawable drawable, int checked, ImageView icon, ArrayList<String> appList, HashMap<String, Integer> closedMap) {
        // The label and icon show on every bind whether the app is already whitelisted. A click on
        // the label switches them to the whitelisted state.
        TextView tvAddToWhiteList = (TextView) appInfoPanel.findViewById(R.id.tvAddToWhitelist);
        Drawable addIcon;
        // appList is the same list object that every icon listener received, so a package added by
        // an earlier whitelist click is seen here without reloading.
        boolean whitelisted = appList.contains(app.packageName);

        addIcon = context.getResources().getDrawable(whitelisted ? R.drawable.ic_whitelist : R.drawable.ic_whitelist_add);

        tvAddToWhiteList.setPadding(20, 0, 0, 0);
        tvAddToWhiteList.setCompoundDrawablesWithIntrinsicBounds(addIcon, null, null, null);
        tvAddToWhiteList.setText(context.getString(whitelisted ? R.string.on_whitelist : R.string.add_to_whitelist));

        ((ImageView) appInfoPanel.findViewById(R.id.ivTitleAppIcon)).setImageDrawable(drawable);
        ((TextView) appInfoPanel.findViewById(R.id.tvAppName)).setText(context.getPackageManager().getApplicationLabel(app));
        ((TextView) appInfoPanel.findViewById(R.id.tvPackageName)).setText(app.packageName + " (" + AppClosedCounter.getCount(closedMap, app.packageName) + "x )");
        // Each bind replaces the previous listener, so the label always acts on the app currently
        // shown.
        appInfoPanel.findViewById(R.id.tvAddToWhitelist).setOnClickListener(new WhitelistClickListener(appList, app, context));
    }

    /**
     * Display the one touch clean result
     */
    public static void bindOneTouchResult(Context context, RelativeLayout root, CleanResult mCleanResult, LinearLayout mResultLaHor) {
        ((TextView) root.findViewById(R.id.tvTitle)).setText(context.getString(R.string.one_click_speed_up));
        TextView tvClosedApps = (TextView) root.findViewById(R.id.tvClosedAppsCount);
        TextView tvClosedAppsText = (TextView) root.findViewById(R.id.tvClosedAppsCountText);
        TextView tvNewFreeMemory = (TextView) root.findViewById(R.id.tvNewFreeMemory);
        TextView tvClosedAppsCountText = (TextView) root.findViewById(R.id.tvClosedAppsCountText);
        TextView tvFreeCache = (TextView) root.findViewById(R.id.tvFreedCache);
        TextView tvFreeCacheText = (TextView) root.findViewById(R.id.tvFreedCacheText);
        LinearLayout liLaHoriScrollviews = (LinearLayout) root.findViewById(R.id.liLaHoriScrollviews);
        ImageButton btnShareOneTouch = (ImageButton) root.findViewById(R.id.btnShareOneTouch);

        tvNewFreeMemory.setText(mCleanResult.ramSizeText);


        // Requires a non-empty junkSizeText; a text whose first character is '0' hides the freed
        // cache row and its caption.
        if (mCleanResult.junkSizeText.charAt(0) == '0') {
            tvFreeCacheText.setVisibility(View.GONE);
            tvFreeCache.setVisibility(View.GONE);
        } else {
            tvFreeCacheText.setVisibility(View.VISIBLE);
            tvFreeCache.setVisibility(View.VISIBLE);
            tvFreeCache.setText(mCleanResult.junkSizeText);
        }

        // Hidden here, but populateClosedApps shows it again together with the count whenever the
        // closed apps are populated.
        tvClosedAppsCountText.setVisibility(View.GONE);
        ViewUtils.showResultLayout(context, root);

        mResultLaHor.setVisibility(View.VISIBLE);

        // Sharing is offered only when at least one app was closed.
        if (mCleanResult.cleanItems.size() < 1) {
            btnShareOneTouch.setVisibility(View.GONE);
        } else {
            btnShareOneTouch.setVisibility(View.VISIBLE);
        }

        // All-done shows only when no app was closed, the junk text starts with '0' and selected
        // is false; otherwise the details view appears and the closed icons are rebuilt.
        if (mCleanResult.cleanItems.size() == 0 && mCleanResult.junkSizeText.charAt(0) == '0' && !mCleanResult.selected) {
            setAllDoneVisible(context, root, true);

            liLaHoriScrollviews.setVisibility(View.GONE);
            tvClosedAppsText.setVisibility(View.GONE);
            tvClosedApps.setVisibility(View.GONE);
        } else {
            setAllDoneVisible(context, root, false);
            liLaHoriScrollviews.setVisibility(View.VISIBLE);
            ResultScreen.showClosedApps(context, root, mCleanResult.cleanItems);
        }

        btnShareOneTouch.setOnClickListener(new ProcessDialogClickListener(context, mCleanResult));
    }

    /**
     * Populate the closed apps panels with the closed apps list given from the clean result
     */
    public static void populateClosedApps(Context context, RelativeLayout root, ArrayList<ApplicationInfo> closedApps) {
        // Counts per package persist across cleanings: they are loaded here, incremented once per
        // distinct closed app, and saved after the loop.
        HashMap<String, Integer> closedMap = AppClosedCounter.loadCounts(context);

        FlowLayout closedAppsSystemIconsPanel = (FlowLayout) root.findViewById(R.id.flLaClosedSystemAppsIcons);
        FlowLayout closedAppsUserIconsPanel = (FlowLayout) root.findViewById(R.id.flLaClosedUserAppsIcons);

        // Clearing first keeps icons from an earlier result from piling up when the screen is
        // shown again.
        closedAppsSystemIconsPanel.removeAllViews();
        closedAppsUserIconsPanel.removeAllViews();

        // One params object is shared by every icon. Its 100 x 100 size is overwritten with the 34
        // dp size inside the loop, so only the margins of 8, 5, 8 and 10 pixels survive from here.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(100, 100);

        iconParams.setMargins(80 / 10, 50 / 10, 80 / 10, 100 / 10);

        final RelativeLayout mLaAdditionalAppInfo = (RelativeLayout) root.findViewById(R.id.reLaAdditionalAppInfo);
        ImageButton mBtnCloseAppInfos = (ImageButton) root.findViewById(R.id.btnCloseAppInfos);

        // Converted by screen density, e.g. at density 2.0, 34 dp gives 68 px and the 3 dp padding
        // gives 6 px, with 3 px on top.
        int imgwidth = (int) AppStoreUtils.dpToPx(context, 34);
        ArrayList<String> appList = WhitelistStore.loadWhitelist(context);
        int pad = (int) AppStoreUtils.dpToPx(context, 3);
        int apps = 0;

        // Remove duplicates from the supplied closed apps array
        ResultScreen.removeDuplicates(closedApps);

        // The list is deduplicated in place, so the caller's list also loses repeats. Each
        // remaining entry's count rises even when it gets no icon.
        for (ApplicationInfo app : closedApps) {
            AppClosedCounter.increment(closedMap, app.packageName);
            ImageView icon = new ImageView(context);

            Drawable drawable = app.loadIcon(context.getPackageManager());
            // An app without an icon is still counted as closed but is not shown, and it is left
            // out of the apps total.
            if (drawable != null) {
                icon.setImageDrawable(drawable);
                icon.setLayoutParams(iconParams);
                icon.getLayoutParams().height = imgwidth;
                icon.getLayoutParams().width = imgwidth;
                icon.setPadding(pad, pad / 2, pad, 0);
                icon.setOnClickListener(new AppIconClickListener(context, icon, mLaAdditionalAppInfo, app, appList, root));
                // The overlay and close-button listeners are set inside the loop, so they are
                // attached only when at least one icon is added; later iterations replace them
                // with equivalent ones.
                root.findViewById(R.id.vBlack).setOnClickListener(new DimViewClickListener(context, root, mLaAdditionalAppInfo));
                if (AppListHelper.isSystemApp(app)) //Sort system app here
                {
                    closedAppsSystemIconsPanel.addView(icon);
                } else {
                    closedAppsUserIconsPanel.addView(icon);
                }

                icon.requestLayout();
                // apps counts only the icons actually added, and that count becomes the number
                // shown in tvClosedAppsCount.
                apps++;
                mBtnCloseAppInfos.setOnClickListener(new HideOverlayClickListener(context, root, mLaAdditionalAppInfo));

            }
        }
        AppClosedCounter.saveCounts(closedMap, context);

        root.findViewById(R.id.tvClosedAppsCountText).setVisibility(View.VISIBLE);
        root.findViewById(R.id.tvClosedAppsCount).setVisibility(View.VISIBLE);
        ((TextView) root.findViewById(R.id.tvClosedAppsCount)).setText(apps + "");

        // Each flow panel and its label are hidden when the panel is empty, e.g. a clean that
        // closed only user apps shows no system section.
        if (closedAppsUserIconsPanel.getChildCount() == 0) {
            closedAppsUserIconsPanel.setVisibility(View.GONE);
            root.findViewById(R.id.tvClosedUserAppsLabel).setVisibility(View.GONE);
        } else {
            closedAppsUserIconsPanel.setVisibility(View.VISIBLE);
            root.findViewById(R.id.tvClosedUserAppsLabel).setVisibility(View.VISIBLE);
        }
        if (closedAppsSystemIconsPanel.getChildCount() == 0) {
            root.findViewById(R.id.tvClosedSystemAppsLabel).setVisibility(View.GONE);
            closedAppsSystemIconsPanel.setVisibility(View.GONE);
        } else {
            root.findViewById(R.id.tvClosedSystemAppsLabel).setVisibility(View.VISIBLE);
            closedAppsSystemIconsPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches between the all-done layout and the one-touch details; afterwards exactly one of
     * the two is visible.
     */
    public static void setAllDoneVisible(Context context, RelativeLayout root, boolean allDone) {
        LinearLayout allDoneLayout = (LinearLayout) root.findViewById(R.id.liLaAllDone);
        RelativeLayout onetouchDetails = (RelativeLayout) root.findViewById(R.id.reLaResultInfoOneTouchDetails);
        if (allDone) {
            allDoneLayout.setVisibility(View.VISIBLE);
            onetouchDetails.setVisibility(View.GONE);
        } else {
            allDoneLayout.setVisibility(View.GONE);
            onetouchDetails.setVisibility(View.VISIBLE);
        }
    }
}
