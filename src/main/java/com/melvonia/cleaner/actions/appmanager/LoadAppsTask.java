/*
 * Loads installed packages on a background thread, then builds and shows the app list.
 * doInBackground resets the activity's static appItems and itemsByPackage. It loads the whitelist,
 * and in privacy mode the suspicious packages, then calls addAppItem for each package and
 * publishes each result to onProgressUpdate. onPostExecute, on the UI thread, hides the loading
 * animation, creates the AppListAdapter from the loaded items, and either reports the loaded apps
 * or opens the privacy advisor. In whitelist mode it also turns the delete-all button into a
 * whitelist-add button. State passes through AppManagerActivity's static fields, so each load
 * replaces the previous lists.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.utils.CleanerUtils;
import com.melvonia.cleaner.utils.ViewUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class LoadAppsTask extends AsyncTask<Void, AppItem, Void> {
    final AppManagerActivity activity;

    LoadAppsTask(AppManagerActivity activity) {
        super();
        this.activity = activity;
    }

    private void loadAppList() {
        // Fresh containers, so items from an earlier load are not mixed in.
        AppManagerActivity.appItems = new ArrayList<>();
        AppManagerActivity.itemsByPackage = new HashMap<>();

        PackageManager pm = activity.getPackageManager();
        List<PackageInfo> packageInfos = CleanerUtils
                .getInstalledPackages(activity.getActivity());
        AppManagerActivity.whitelistedPackages = WhitelistStore.loadWhitelist(activity
                .getActivity());
        // A missing stored whitelist becomes an empty list, so later code can add to it without a
        // null check.
        if (AppManagerActivity.whitelistedPackages == null) {
            AppManagerActivity.whitelistedPackages = new ArrayList<>();
        }
        if (activity.privacyMode) {
            try {
                AppManagerActivity.suspiciousPackages = WhitelistStore
                        .loadSuspiciousPackages(activity.appContext);
            } catch (FileNotFoundException e) {

                // A missing file is only logged; the null check below then supplies an empty list.
                e.printStackTrace();
            }
            if (AppManagerActivity.suspiciousPackages == null) {
                AppManagerActivity.suspiciousPackages = new ArrayList<>();
            }
        }


        int size = packageInfos.size();
        // Counting starts at 1, so with 3 packages the progress strings are "1 / 3", "2 / 3" and
        // "3 / 3".
        int i = 1;
        // Reset before the loop so the count is not carried over from an earlier load.
        AppManagerActivity.permissionAppCount = 0;

        for (PackageInfo packageInfo : packageInfos) {
            // addAppItem runs on the background thread; publishProgress hands each AppItem to
            // onProgressUpdate on the UI thread.
            this.publishProgress(new AppItem(activity.addAppItem(packageInfo, pm, 0),
                    i + " / " + size));
            i++;
        }

        // Outside privacy mode, a finished load stores 0 as the cleaner's last run.
        if (!activity.privacyMode) {
            CleanerStats cleanerStats = new CleanerStats(
                    activity.getActivity());
            cleanerStats.setLastRun(0);
            cleanerStats.save(false);
        }
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Void doInBackground(Void... params) {
        loadAppList();
        return null;
    }

    /**
     * Runs on the UI thread after loadAppList has filled appItems, so the adapter below sees the
     * complete list.
     */
    protected void showAppList(Void result) {
        WindowManager.LayoutParams attrs = activity.getWindow()
                .getAttributes();
        // Clears only the fullscreen flag and keeps the other window flags.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(attrs);
        activity.backLayout
                .setBackgroundColor(activity.getResources().getColor(
                        R.color.white_grey));
        activity.surfaceView.invalidate();
        activity.surfaceView.destroyDrawingCache();
        activity.surfaceView.setVisibility(View.GONE);
        activity.animationDrawable.stop();
        LinearLayout lila1 = (LinearLayout) activity
                .findViewById(R.id.lilawrapper);
        lila1.setVisibility(View.GONE);

        activity.animationDrawable.stop();

        // Argument order matters: sortMode lands in the adapter's sortMode parameter and
        // selectedTab in its listMode parameter.
        activity.adapter = new AppListAdapter(
                activity.getActivity(),
                AppManagerActivity.appItems,
                AppManagerActivity.sortMode,
                AppManagerActivity.selectedTab,
                AppManagerActivity.whitelistedPackages,
                activity.liLaButtonsForSelectedApps
        );

        // Building the adapter already filtered and sorted the rows and set the empty-list
        // message.
        activity.appListView.setAdapter(activity.adapter);
        activity.ivLoadedApps.setVisibility(View.GONE);
        activity.loadedApps.setVisibility(View.GONE);
        activity.ivLoadedAppsBig.setVisibility(View.GONE);
        activity.sortlila.setVisibility(View.VISIBLE);
        activity.horizontalScrollView.setVisibility(View.VISIBLE);

        if (!activity.privacyMode) {
            activity.filterSpinner.setVisibility(View.GONE);
            activity.sortSpinner.setVisibility(View.GONE);

            activity.onAppsLoaded(AppManagerActivity.appItems);
        } else {
            activity.showPrivacyAdvisor();
        }

        activity.appListView.setVisibility(View.VISIBLE);
        activity.liLaButtonsForSelectedApps.setVisibility(View.VISIBLE);

        activity.findViewById(R.id.reLaTitle).setVisibility(View.VISIBLE);
        ViewUtils.setupTitleBar(activity.getActivity(),
                activity.findViewById(R.id.reLaTitle), activity.getActivity());

        // Same btnDeleteAll the adapter wired in initButtons, since both are found in
        // liLaButtonsForSelectedApps.
        AppManagerActivity.btnToggle = ((ImageButton) activity.liLaButtonsForSelectedApps
                .findViewById(R.id.btnDeleteAll));

        // The adapter set no click listener on delete-all in whitelist mode, so
        // ConfirmDeleteAllListener below is the button's only handler.
        if (AppManagerActivity.whitelistMode == true) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_toast_2,
                    (ViewGroup) activity.findViewById(R.id.lele));
            Context context = activity.getApplicationContext();
            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setView(layout);
            toast.show();
            activity.findViewById(R.id.clcl).setVisibility(View.GONE);
            activity.findViewById(R.id.horizontalScrollView).setVisibility(
                    View.GONE);
            activity.findViewById(R.id.sortlila).setVisibility(View.GONE);
            activity.findViewById(R.id.divider).setVisibility(View.GONE);
            AppManagerActivity.btnToggle.setImageDrawable(activity
                    .getResources().getDrawable(R.drawable.ic_whitelist_add));
            AppManagerActivity.btnToggle.setOnClickListener(new ConfirmDeleteAllListener(this));

            activity.sortSpinner.setVisibility(View.INVISIBLE);
            activity.filterSpinner.setVisibility(View.INVISIBLE);
            ((TextView) activity.findViewById(R.id.tvTitle)).setText(activity.appContext.getString(R.string.whitelist));
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        showAppList(result);
    }

    @Override
    protected void onProgressUpdate(AppItem... item) {
        super.onProgressUpdate(item);
        activity.loadedApps.setText("Loading Apps " + item[0].getLabel());
    }
}
