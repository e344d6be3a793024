/*
 * Builds the app list for AppListViewActivity off the UI thread. doInBackground asks the package
 * manager for installed apps, keeps those that have a launch intent, sorts them by display name
 * and stores an AppListAdapter in the activity. Progress strings go to the activity's loadingText.
 * onPostExecute then hides the loading views, clears fullscreen, attaches the adapter and shows
 * the list. The activity's packageManager must be set before execute, since the background step
 * reads it first.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;

import com.melvonia.cleaner.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

// Class to asynchronously load installed apps and fill them in a list
class LoadAppsTask extends AsyncTask<Void, String, Void> {

	/**
	 * The activity whose packageManager, loading views and appAdapter this task reads and writes.
	 */
	final AppListViewActivity outerActivity;

    public AppListViewActivity activity;
    public LoadAppsTask(AppListViewActivity outerActivity, AppListViewActivity activity) {

        this.outerActivity = outerActivity;
        this.activity = activity;

    }

    /*
     * Goes through the given apps list and if they are found to be "launchable", adds them into
     * launchableAppsLists list.
     * Also does UI updates to display a progress indicator of the loading process.
     */
    private List collectLaunchableApps(List appsList) {
        List launchableAppsList = new ArrayList();
        Iterator appsListIterator = appsList.iterator();
        int currCount = 0;
        int totalCount = appsList.size();

        while (appsListIterator.hasNext()) {
            ApplicationInfo tempAppInfo = (ApplicationInfo) appsListIterator.next();
            try {
            /*
             * If the app is launchable, add it to list; also sort the list (make it easier to display)
             */
                if (outerActivity.packageManager.getLaunchIntentForPackage(tempAppInfo.packageName) != null) {
                    launchableAppsList.add(tempAppInfo);
                    // The list is sorted again after each add, so it is in display-name order at
                    // every step.
                    Collections.sort(launchableAppsList, new ApplicationInfo.DisplayNameComparator(outerActivity.packageManager));
                    // Example: with 40 installed apps, if the 3rd app checked is launchable it
                    // reports "3 / 40". Apps without a launch intent send no update, so the shown
                    // count can jump.
                    publishProgress((currCount + 1) + " / " + totalCount);
                }
            } catch (Exception e) {
                // A failure on one package is logged and that package is skipped. currCount still
                // advances, so later progress stays in line with totalCount.
                e.printStackTrace();
            }
            currCount += 1;
        }
        return launchableAppsList;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // GET_META_DATA asks the package manager to include each app's meta-data bundle in the
        // returned ApplicationInfo.
        List ais = outerActivity.packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        List launchableAps = collectLaunchableApps(ais);

        // Set on the background thread. onPostExecute reads it on the UI thread after this method
        // returns.
        outerActivity.appAdapter = new AppListAdapter(outerActivity, R.layout.app_row, launchableAps);

        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {

        WindowManager.LayoutParams attrs = outerActivity.getWindow().getAttributes();
        // Clears only the fullscreen bit and leaves the other window flags as they were.
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        outerActivity.getWindow().setAttributes(attrs);

        outerActivity.findViewById(R.id.surfaceView1).invalidate();
        outerActivity.findViewById(R.id.surfaceView1).destroyDrawingCache();
        outerActivity.findViewById(R.id.surfaceView1).setVisibility(View.GONE);

        outerActivity.findViewById(R.id.rela123).setVisibility(View.GONE);
        outerActivity.loadingIcon.setVisibility(View.GONE);
        outerActivity.loadingAnimation.stop();
        // Binds the adapter built in doInBackground to the listt ListView through
        // AppListBaseActivity.
        outerActivity.setListAdapter(outerActivity.appAdapter);


        // If showAppList throws IllegalArgumentException, the exception is swallowed and
        // super.onPostExecute is skipped.
        try {
            outerActivity.showAppList();
            super.onPostExecute(result);

        } catch (IllegalArgumentException e) {

        }
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        super.onProgressUpdate(progress);
        // progress[0] is the "n / total" string published by collectLaunchableApps.
        outerActivity.loadingText.setText("Loading Apps " + progress[0]);

    }
}
