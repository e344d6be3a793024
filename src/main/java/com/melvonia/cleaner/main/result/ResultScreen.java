/*
 * Entry points for the result screens after a clean. The one-touch, RAM and app-detail calls
 * forward to OneTouchPanel or RamPanel, and the battery call attaches a BatteryInfoCard.
 * showSpaceResult does its own work. It converts the CleanResult byte counts to megabytes, writes
 * the total and free texts, and prepares the slide-out of the used-space bar. It then posts
 * BarAnimationTask, which posts SlideBarTask, so the rings fill after 200 ms and the bar slides
 * after a further 600 ms. removeDuplicates is used by OneTouchPanel to strip repeated apps before
 * their icons are built.
 */
package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.AppClosedCounter;
import com.melvonia.cleaner.utils.StorageUtils;
import com.melvonia.cleaner.utils.ViewUtils;
import com.melvonia.cleaner.views.RoundInfoView3;
import com.melvonia.cleaner.views.RoundInfoView4;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles displaying results of clean up process as well as additional information about the apps
 */
public class ResultScreen {

    /**
     * Display the one touch clean result
     */
    public static void showOneTouchResult(Context context, RelativeLayout rooted, CleanResult mCleanResult, LinearLayout mResultLaHor) {
        OneTouchPanel.bindOneTouchResult(context, rooted, mCleanResult, mResultLaHor);
    }

    /**
     * Displays the closed apps
     */
    public static void showClosedApps(Context context, RelativeLayout rooted, ArrayList<ApplicationInfo> closedApps) {
        OneTouchPanel.populateClosedApps(context, rooted, closedApps);
    }

    /**
     * Display the space result
     */
    public static void showSpaceResult(RelativeLayout mLaRootResultInfo, Context context, CleanResult mCleanResult, LinearLayout mResultLaHor) {
        final RoundInfoView4 infoViewInternal = (RoundInfoView4) mLaRootResultInfo.findViewById(R.id.infoViewInternal);
        final RoundInfoView3 infoViewExternal = (RoundInfoView3) mLaRootResultInfo.findViewById(R.id.infoViewExternal);

        TextView tvExternal = (TextView) mLaRootResultInfo.findViewById(R.id.tvExternal);
        TextView tvInternal = (TextView) mLaRootResultInfo.findViewById(R.id.tvInternal);
        TextView tvResultSpaceTotalExternal = (TextView) mLaRootResultInfo.findViewById(R.id.tvResultSpaceTotalExternal);
        TextView tvResultSpaceFreeExternal = (TextView) mLaRootResultInfo.findViewById(R.id.tvResultSpaceFreeExternal);
        TextView tvResultSpaceTotalInternal = (TextView) mLaRootResultInfo.findViewById(R.id.tvResultSpaceTotalInternal);
        TextView tvResultSpaceFreeInternal = (TextView) mLaRootResultInfo.findViewById(R.id.tvResultSpaceFreeInternal);
        final LinearLayout liLaExternal = (LinearLayout) mLaRootResultInfo.findViewById(R.id.liLaExternal);
        final LinearLayout liLaInternalSpacePanel = (LinearLayout) mLaRootResultInfo.findViewById(R.id.liLaInternalSpacePanel);
        final View vTotalUsedSpace = mLaRootResultInfo.findViewById(R.id.vTotalUsedSpace);
        final View vTotalUsedSpaceBackground = mLaRootResultInfo.findViewById(R.id.vTotalUsedSpaceBackground);

        final View dividerhv = mLaRootResultInfo.findViewById(R.id.dividerhv);
        mLaRootResultInfo.findViewById(R.id.reLaBar).setVisibility(View.GONE);
        // The internal pair comes from batteryBytes and ramBytes, and the external pair from
        // cacheBytes and junkBytes. Each is divided by 1024 twice, e.g. 2147483648 bytes becomes
        // 2048 MB.
        final double mInternalTotal = mCleanResult.batteryBytes / 1024 / 1024;
        final double mInternalFreed = mCleanResult.ramBytes / 1024 / 1024;
        final double mExternalTotal = mCleanResult.cacheBytes / 1024 / 1024;
        final double mExternalFreed = mCleanResult.junkBytes / 1024 / 1024;

        Log.e("Internal Total  ", " " + mInternalTotal);
        Log.e("Internal Freed  ", " " + mInternalFreed);
        Log.e("SD Total  ", " " + mExternalTotal);
        Log.e("SD Freed  ", " " + mExternalFreed);

        // The headline figure sums ramBytes and junkBytes, the same two fields that feed the
        // two "freed" values.
        final String mTotalFreedMemory = StorageUtils.formatBytes(mCleanResult.ramBytes + mCleanResult.junkBytes);

        vTotalUsedSpace.setVisibility(View.INVISIBLE);

        // Freed and total megabytes across both stores; SlideBarTask slides the bar to their
        // ratio.
        final double mTotal = mExternalFreed + mInternalFreed;
        final double mTotalTotal = mExternalTotal + mInternalTotal;
        final TextView tvTotalFree = (TextView) mLaRootResultInfo.findViewById(R.id.tvTotalFree);
        // Stays hidden until SlideBarTask makes it visible and animates it in.
        tvTotalFree.setVisibility(View.GONE);

        // These texts use the raw byte counts; BarAnimationTask later appends the percentage to
        // both free texts.
        tvResultSpaceTotalInternal.setText(context.getString(R.string.total_mem) + StorageUtils.formatBytes(mCleanResult.batteryBytes));
        tvResultSpaceFreeInternal.setText(context.getString(R.string.internal_s) + StorageUtils.formatBytes(mCleanResult.ramBytes));
        tvResultSpaceTotalExternal.setText(context.getString(R.string.total_mem) + StorageUtils.formatBytes(mCleanResult.cacheBytes));
        tvResultSpaceFreeExternal.setText(context.getString(R.string.internal_s) + StorageUtils.formatBytes(mCleanResult.junkBytes));

        // Freed share of internal space, e.g. 512 of 2048 MB gives 25.0. A zero total gives a
        // non-finite double, but BarAnimationTask then skips the internal ring and never reads the
        // value.
        double mInternalPercentage = mInternalFreed * 100 / mInternalTotal;
        tvTotalFree.setText(context.getString(R.string.total_free) + ": " + mTotalFreedMemory);

        TranslateAnimation translateNull = null;
        // A tagged bar has slid before, so a zero-length animation with fill-after moves it
        // straight to minus the background width.
        if (vTotalUsedSpace.getTag() != null) {
            translateNull = new TranslateAnimation(0, -vTotalUsedSpaceBackground.getWidth(), 0, 0);
            translateNull.setInterpolator(new DecelerateInterpolator());
            translateNull.setDuration(0);
            translateNull.setFillAfter(true);

            vTotalUsedSpace.startAnimation(translateNull);
        }

        // The main slide out runs over 500 ms to minus the background width; BarAnimationTask
        // starts it only when the bar has no tag.
        TranslateAnimation translate = new TranslateAnimation(0, -vTotalUsedSpaceBackground.getWidth(), 0, 0);
        translate.setInterpolator(new DecelerateInterpolator());
        translate.setDuration(500);
        translate.setFillAfter(true);

        // External freed percentage, which goes unused when its total is zero. When either total
        // is zero, the row's weight sum drops from 1.0 to 0.8.
        final double mSpacePercent = mExternalFreed * 100 / mExternalTotal;
        // Both internal and SD card totals are not zero
        if (mInternalTotal != 0 && mExternalTotal != 0) {
            ((LinearLayout) mLaRootResultInfo.findViewById(R.id.liLaInternalAndExternal)).setWeightSum(1.0f);
        } else {
            ((LinearLayout) mLaRootResultInfo.findViewById(R.id.liLaInternalAndExternal)).setWeightSum(0.8f);
        }
        // Both rings are shown before the task runs; BarAnimationTask then hides the panel of any
        // store whose total is zero.
        infoViewExternal.setVisibility(View.VISIBLE);

        infoViewInternal.setVisibility(View.VISIBLE);
        // The task captures these values and views now and runs 200 ms later on a Handler tied to
        // the calling thread's looper, which must exist.
        new Handler().postDelayed(new BarAnimationTask(vTotalUsedSpace, translate, mExternalTotal, infoViewExternal, mSpacePercent, tvExternal, tvResultSpaceFreeExternal, infoViewInternal, liLaExternal, dividerhv, mInternalTotal, mInternalPercentage, tvInternal, tvResultSpaceFreeInternal, liLaInternalSpacePanel, vTotalUsedSpaceBackground, mTotal, mTotalTotal, tvTotalFree, context), 200);

        // The font is loaded from assets on every call and applied to the title, which is then set
        // to the fixed text "Space".
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/digital.ttf");
        ((TextView) mLaRootResultInfo.findViewById(R.id.tvTitle)).setTypeface(face);
        ((TextView) mLaRootResultInfo.findViewById(R.id.tvTitle)).setTextSize(45);
        ((TextView) mLaRootResultInfo.findViewById(R.id.tvTitle)).setPadding(0, 0, 0, 0);
        ((TextView) mLaRootResultInfo.findViewById(R.id.tvTitle)).setText("Space");

        ViewUtils.showResultLayout(context, mLaRootResultInfo);
        mResultLaHor.setVisibility(View.VISIBLE);
    }

    /**
     * Display detail views
     * @param context context
     * @param rooted result info layout
     * @param mResultLaHor result LinearLayout
     */
    public static void showBatteryResult(Context context, RelativeLayout rooted, LinearLayout mResultLaHor) {

        new BatteryInfoCard().attach(context, rooted);
        ViewUtils.showResultLayout(context, rooted);
        mResultLaHor.setVisibility(View.VISIBLE);
    }

    /**
     * Display an app's information in the view
     * @param applicationContext context
     * @param mLaAdditionalAppInfo Infopanel where the information should be added
     * @param app applicationInfo of the app
     * @param drawable the drawable of the app
     * @param checked 0 shows the one touch panel, any other value the RAM panel
     * @param icon ImageView that contains the image of the app
     * @param appList list of whitelisted apps
     */
    public static void showAppInfo(Context applicationContext, RelativeLayout mLaAdditionalAppInfo, ApplicationInfo app, Drawable drawable, int checked, ImageView icon, ArrayList<String> appList) {
        // Counts are loaded fresh on each call, so the panel shows the totals that
        // populateClosedApps saved.
        HashMap<String, Integer> closedMap = AppClosedCounter.loadCounts(applicationContext);

        // checked selects the binder: 0, which AppIconClickListener passes, gives the one-touch
        // panel, and any other value gives RamPanel.
        if (checked == 0) {
            OneTouchPanel.bindAppInfo(applicationContext, mLaAdditionalAppInfo, app, drawable, checked, icon, appList, closedMap);
        } else {
            RamPanel.bindAppCard(applicationContext, mLaAdditionalAppInfo, app, drawable, checked, icon, appList, closedMap);
        }
    }

    /**
     * Show memory used result
     */
    public static void showRamResult(Context context, RelativeLayout mResultInfo, LinearLayout mMemoryUsedResult, CleanResult mCleanResult) {
        RamPanel.showResults(context, mResultInfo, mMemoryUsedResult, mCleanResult);
    }

    /**
     * Keeps the first occurrence of each element in its original order, comparing with equals
     * through contains; the scan is quadratic in the list length.
     */
    public static void removeDuplicates(ArrayList<ApplicationInfo> mCleanItems) {
        ArrayList<ApplicationInfo> unique = new ArrayList<>();
        for (ApplicationInfo item : mCleanItems) {
            if (!unique.contains(item)) {
                unique.add(item);
            }
        }
        // Clearing and refilling the same list object lets every caller that holds it see the
        // deduplicated result.
        mCleanItems.clear();
        mCleanItems.addAll(unique);
    }

}
