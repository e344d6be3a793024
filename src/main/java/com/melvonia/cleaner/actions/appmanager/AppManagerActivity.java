/*
 * Lists installed packages in an expandable list with seven filter tabs and five sort tabs, backed
 * by AppInfo items cached in the static appItems list and itemsByPackage map. loadAppList builds
 * those items once through addAppItem, and on later calls reuses the cached items for packages
 * still installed. Every filter, sort or refresh action builds a new AppListAdapter from the
 * static state and sets it on the list, and the listener classes read and write the same static
 * fields. Privacy mode leaves out system and updated system apps and counts apps with permission
 * matches. Loading starts from a LoadAppsTask in onCreate, and onResume rebuilds the list only
 * after a pause, restoring the scroll position that onPause saved.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.pnikosis.materialishprogress.ProgressWheel;
import com.melvonia.cleaner.utils.AppIconLoader;
import com.melvonia.cleaner.utils.CleanerUtils;
import com.melvonia.cleaner.views.OpenGLView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AppManagerActivity extends Activity implements View.OnClickListener {
    /**
     * Reset to false on every onCreate, because a static outlives the activity; it becomes true
     * only when the intent has a whitelist extra and no privacy extra.
     */
    public static boolean whitelistMode = false;
    /**
     * Package names tested with contains; addAppItem checks this list for null before using it.
     */
    static ArrayList suspiciousPackages;
    private static int savedFilter = 0;
    /**
     * Filter index 0 to 6, matching filterTab1 to filterTab7, passed as the filter argument to
     * each adapter outside privacy mode; being static it keeps its value across activity
     * instances.
     */
    static int selectedTab = 1;
    /**
     * Loaded from WhitelistStore on the first build, or an empty list when the store returns null,
     * so addAppItem can call contains on it.
     */
    static ArrayList whitelistedPackages;
    /**
     * Counts listed apps with at least one permission match that are not marked suspicious, shown
     * by updatePermissionCount.
     */
    static int permissionAppCount = 0;
    /**
     * Maps package name to its AppInfo so that a later load can reuse items instead of loading
     * icons and labels again; a duplicate name replaces the earlier entry.
     */
    static HashMap<String, AppInfo> itemsByPackage;
    static ImageButton btnToggle;
    protected ExpandableListView appListView;
    protected AppListAdapter adapter;
    /**
     * A null value makes loadAppList do the full build; any other value selects the reuse path.
     */
    static List<AppInfo> appItems;
    /**
     * Sort index 0 to 4, matching sortTab1 to sortTab5.
     */
    static int sortMode = 0;

    LinearLayout backLayout;
    Spinner sortSpinner;
    Spinner filterSpinner;
    CheckBox checkAllBox;
    private Button filterTab1, filterTab2, filterTab3, filterTab4;
    Button filterTab5;
    private Button filterTab6, filterTab7;

    Button sortTab1, sortTab2, sortTab3, sortTab4, sortTab5;
    LinearLayout sortlila, liLaButtonsForSelectedApps;
    TextView loadedApps;
    ImageView ivLoadedApps, ivLoadedAppsBig;
    ProgressWheel loadingProgress;
    private CleanerStats cleanerStats;
    OpenGLView surfaceView;
    HorizontalScrollView horizontalScrollView;
    AnimationDrawable animationDrawable;
    /**
     * Set from the intent's privacy extra; it changes which apps addAppItem lists and makes
     * refreshAdapter use a fixed sort and filter.
     */
    boolean privacyMode = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.appContext = this;
        setContentView(R.layout.app_manager);

        // The theme color comes from an intent extra, with opaque 0xFF2196F3 as the default, and
        // is applied to the divider, the filter tabs and, on newer systems, the status bar.
        themeColor = getIntent().getIntExtra("com.vivek.droid.optimizer.color", 0xFF2196F3);
        this.findViewById(R.id.divider).setBackgroundDrawable(new ColorDrawable(themeColor));

        this.surfaceView = (OpenGLView) findViewById(R.id.surfaceView);
        this.cleanerStats = new CleanerStats(this);
        this.backLayout = (LinearLayout) findViewById(R.id.lilaback);
        this.loadingProgress = (ProgressWheel) findViewById(R.id.launcher_loading_progress); //For loading progress
        this.horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        this.sortlila = (LinearLayout) findViewById(R.id.sortlila); // sort by layout
        this.liLaButtonsForSelectedApps = (LinearLayout) findViewById(R.id.liLaButtonsForSelectedApps); // buttons for the selected apps
        this.ivLoadedApps = (ImageView) findViewById(R.id.ivLoadedApps);
        this.ivLoadedApps.setBackgroundResource(R.drawable.animation_loading);//Loading animation

        this.animationDrawable = (AnimationDrawable) this.ivLoadedApps.getBackground();
        this.animationDrawable.start();

        this.ivLoadedAppsBig = (ImageView) findViewById(R.id.ivLoadedAppsBig);

        this.loadedApps = (TextView) findViewById(R.id.tvLoadedApps);//Shown while apps are loading

        this.sortSpinner = (Spinner) findViewById(R.id.spinnerSorter);
        this.filterSpinner = (Spinner) findViewById(R.id.spinnerFilter);//Drop down list

        // Filter tabs
        this.filterTab1 = (Button) findViewById(R.id.tab1);
        this.filterTab2 = (Button) findViewById(R.id.tab2);
        this.filterTab3 = (Button) findViewById(R.id.tab3);
        this.filterTab4 = (Button) findViewById(R.id.tab4);
        this.filterTab5 = (Button) findViewById(R.id.tab5);
        this.filterTab6 = (Button) findViewById(R.id.tab6);
        this.filterTab7 = (Button) findViewById(R.id.tab7);

        this.filterTab1.setBackgroundDrawable(new ColorDrawable(themeColor));
        this.filterTab2.setBackgroundDrawable(new ColorDrawable(themeColor));
        this.filterTab3.setBackgroundDrawable(new ColorDrawable(themeColor));
        this.filterTab4.setBackgroundDrawable(new ColorDrawable(themeColor));
        this.filterTab5.setBackgroundDrawable(new ColorDrawable(themeColor));
        this.filterTab6.setBackgroundDrawable(new ColorDrawable(themeColor));
        this.filterTab7.setBackgroundDrawable(new ColorDrawable(themeColor));


        this.filterTab1.setOnClickListener(this);
        this.filterTab2.setOnClickListener(this);
        this.filterTab3.setOnClickListener(this);
        this.filterTab4.setOnClickListener(this);
        this.filterTab5.setOnClickListener(this);
        this.filterTab6.setOnClickListener(this);
        this.filterTab7.setOnClickListener(this);

        this.sortTab1 = (Button) findViewById(R.id.sorttab1);
        this.sortTab2 = (Button) findViewById(R.id.sorttab2);
        this.sortTab3 = (Button) findViewById(R.id.sorttab3);
        this.sortTab4 = (Button) findViewById(R.id.sorttab4);
        this.sortTab5 = (Button) findViewById(R.id.sorttab5);
        // The sort buttons must be found first, since setupSortTabs highlights one and attaches a
        // listener to each.
        setupSortTabs();

        Button stopAllButton = (Button) this.liLaButtonsForSelectedApps.findViewById(R.id.btnStopAll);
        stopAllButton.setEnabled(true);
        // The big loading image stays hidden.
        this.ivLoadedAppsBig.setVisibility(View.GONE);
        stopAllButton.setOnClickListener(new StopAllClickListener(this));
        this.checkAllBox = (CheckBox) findViewById(R.id.chkboxCheckAll); //"All" checkbox
        this.checkAllBox.setOnCheckedChangeListener(new CheckAllChangeListener(this));
        this.appListView = (ExpandableListView) findViewById(R.id.listInstalledApps);//Expandable List
        whitelistMode = false;
        // The privacy extra is checked first, so an intent carrying both extras opens in privacy
        // mode.
        if (this.getIntent().hasExtra("privacy")) {//For Privacy Advisor
            this.privacyMode = true;
        } else if (this.getIntent().hasExtra("whitelist")) {//For whitelist
            whitelistMode = true;
            // The filter tabs are hidden here, so the list starts on the user apps.
            selectedTab = 1;
        }
        // Kept in a field so that onDestroy can cancel a load still running.
        this.loadTask = new LoadAppsTask(this);
        this.loadTask.execute();
        // SDK_INT above 20 means API 21 or later, the first level where Window.setStatusBarColor
        // exists.
        if (Build.VERSION.SDK_INT > 20) {
            setStatusBarColor(themeColor);
        }

        this.appListView.setOnGroupClickListener(new GroupClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) also asks the task's thread to be interrupted if it is running.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
    }

    /**
     * This returns the list of the installed apps
     */
    private List<AppInfo> loadAppList() {
        // First build: every installed package goes through addAppItem, and outside privacy mode
        // the summed APK sizes are saved to CleanerStats.
        if (appItems == null) {
            long appCacheSize = 0;
            appItems = new ArrayList();
            itemsByPackage = new HashMap();

            PackageManager pm = this.getPackageManager();
            List<PackageInfo> localPackages = CleanerUtils.getInstalledPackages(this);

            whitelistedPackages = WhitelistStore.loadWhitelist(this);
            if (whitelistedPackages == null) {
                whitelistedPackages = new ArrayList();
            }

            // Reset before the loop because addAppItem increments it in privacy mode.
            permissionAppCount = 0;

            Iterator localIterator = localPackages.iterator();
            while (localIterator.hasNext()) {
                PackageInfo p = (PackageInfo) localIterator.next();

                this.addAppItem(p, pm, 0);
                // The size is summed for every package, including ones privacy mode leaves out;
                // File.length gives 0 for a missing file, so two APKs of 10 MB and 5 MB store 15
                // MB.
                appCacheSize += new File(p.applicationInfo.publicSourceDir).length();
            }

            if (!this.privacyMode) {
                this.cleanerStats.setInstalledAppsSize(appCacheSize);
                this.cleanerStats.save(false);
            }
        }
        // Load again, reusing the items already built
        else {
            // Reuse path: cached items for packages still installed are kept in the new install
            // order, and removed packages drop out; a package installed since the first build gets
            // no item, so with cache {a, b, c} and installed {b, c, d} the list becomes [b, c].
            long cacheSize = 0;
            List<PackageInfo> localPackages = CleanerUtils.getInstalledPackages(this);
            List<AppInfo> newList = new ArrayList();
            HashMap<String, AppInfo> newMap = new HashMap();

            for (int i = 0; i < localPackages.size(); i++) {
                PackageInfo p = localPackages.get(i);
                if (itemsByPackage.containsKey(p.packageName)) {
                    newList.add(itemsByPackage.get(p.packageName));
                    newMap.put(p.packageName, itemsByPackage.get(p.packageName));
                }

                // The size still counts packages that have no cached item.
                File apkFile = new File(p.applicationInfo.publicSourceDir);

                cacheSize += apkFile.length();
            }
            // Privacy mode recount: items in suspiciousPackages are highlighted and are left out
            // of permissionAppCount.
            if (this.privacyMode) {
                permissionAppCount = 0;


                for (AppInfo info : newList) {

                    // Чекаем на подозрительность
                    if (suspiciousPackages.contains(info.getPackageName())) {
                        info.setHighlighted(true);
                    }

                    if (info.getPermissionMatches() != null && info.getPermissionMatches().size() > 0) {
                        if (!info.isHighlighted()) {
                            permissionAppCount++;
                        }
                    }
                }
                this.updatePermissionCount();
            }
            // Both statics are replaced together so that the list and the map hold the same items.
            itemsByPackage = newMap;
            appItems = newList;
            // Unlike the first build, this path saves the size even in privacy mode, through a new
            // CleanerStats instance.
            CleanerStats cleanerStats = new CleanerStats(this);
            cleanerStats.setInstalledAppsSize(cacheSize);
            cleanerStats.save(false);
        }

        return appItems;
    }


    /**
     * Builds one AppInfo from the package data and registers it in both appItems and
     * itemsByPackage; the icon is returned even when privacy mode skips the app.
     */
    final Drawable addAppItem(PackageInfo p, PackageManager pm, long maxCacheSize) {
        Drawable icon = AppIconLoader.loadIcon(p, this.getBaseContext(), this.getPackageManager());
        String name = (String) pm.getApplicationLabel(p.applicationInfo);
        String packageName = p.applicationInfo.packageName;
        long lastUpdateTime = p.lastUpdateTime;
        long installTime = p.firstInstallTime;
        String version = p.versionName;

        boolean isSuspicious = false;
        if (suspiciousPackages != null) {
            isSuspicious = suspiciousPackages.contains(packageName);
        }

        // Needs whitelistedPackages to be non-null, which loadAppList ensures before its loop.
        boolean inWhitelist = whitelistedPackages.contains(packageName);
        boolean isSystemApp = CleanerUtils.isSystemApp(p.applicationInfo);


        boolean isSystemOrUpdated = false;

        // An app counts as system when it has either the system flag or the updated-system-app
        // flag.
        if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (p.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            isSystemOrUpdated = true;
        }


        // Outside privacy mode every app is listed; in privacy mode only apps with neither flag
        // are listed.
        if ((!this.privacyMode) || (!isSystemOrUpdated)) {
            long appSize = new File(p.applicationInfo.publicSourceDir).length();
            AppInfo appItem = new AppInfo(this.appContext, this.adapter, appItems.size() - 1,
                    icon, name, packageName, installTime, lastUpdateTime, version, null, null, appSize, 0L,
                    inWhitelist, p.applicationInfo.enabled, isSystemApp, isSuspicious);


            //Add the AppItem to the backing list
            appItems.add(appItem);

            if (this.privacyMode) {

                if (appItem != null) {
                    // Fills the item's permission matches, which the count below reads.
                    appItem.highlightPermissions(null, this.getActivity());
                }


                // Чекаем на подозрительность
                if (appItem.getPermissionMatches() != null) {
                    if (appItem.getPermissionMatches().size() > 0) {
                        if (!isSuspicious) {
                            permissionAppCount++;
                        }
                    }
                }
            }

            // Apps skipped by privacy mode are absent from the map, so the reuse path never shows
            // them either.
            itemsByPackage.put(packageName, appItem);
        }

        return icon;
    }

    final void onAppsLoaded(List<AppInfo> appItems) {
    }

    /**
     * Gives the listener classes the activity with its own type.
     */
    final AppManagerActivity getActivity() {
        return this;
    }

    private int savedGroupCount = 0;

    @Override
    protected void onPause() {
        // The adapter is null until the first load finishes, so no position is saved before then.
        if (this.adapter != null) {
            savedFirstVisible = this.adapter.getGroupPosition();
            savedTopOffset = this.adapter.getGroupTop();
            savedGroupCount = this.adapter.getGroupCount();
        }

        super.onPause();
        // After the first pause, every onResume rebuilds the list; the first onResume after
        // onCreate skips this because the load task is filling the list.
        this.isFreshState = false;
    }

    /**
     * True only from creation until the first pause.
     */
    private boolean isFreshState = true;

    /**
     * On resume we set the adapter to update list of applications
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on return picks up packages removed in the meantime, since the reuse path
        // drops them.
        if (!this.isFreshState) {
            this.refreshAdapter();

            // Restores the group position and top offset saved in onPause onto the new adapter.
            this.appListView.scrollTo(0, savedFirstVisible);
            this.appListView.setSelectionFromTop(savedFirstVisible, savedTopOffset);
        }
    }

    private int reservedInt = 0;
    int themeColor;

    /**
     * Switches the screen to the privacy advisor: sets the title, shows the apply button and the
     * permission count, and rebuilds the list.
     */
    final void showPrivacyAdvisor() {
        TextView appsTitle = (TextView) this.findViewById(R.id.tvTitle);
        appsTitle.setText(this.getString(R.string.privacy_advisor));
        // Setup "Not suspicious" advisor button
        ImageView btnSave = (ImageView) this.findViewById(R.id.btnNotSuspiciousApp);
        btnSave.setVisibility(View.VISIBLE);

        // show # of apps having interesting permissions
        this.updatePermissionCount();

        // The button marks the selected apps through ApplyChangesClickListener and then reloads
        // the list.
        btnSave.setOnClickListener(new ApplyChangesClickListener(this));

        this.refreshAdapter();
    }

    /**
     * Each new activity starts on sort mode 0 with the first sort tab highlighted, overwriting the
     * static value left by an earlier instance.
     */
    private void setupSortTabs() {
        this.highlightTab(this.sortTab1);
        sortMode = 0;
        this.sortTab1.setOnClickListener(new SortTab1ClickListener(this));
        this.sortTab2.setOnClickListener(new SortTab2ClickListener(this));
        this.sortTab3.setOnClickListener(new SortTab3ClickListener(this));
        this.sortTab4.setOnClickListener(new SortTab4ClickListener(this));
        this.sortTab5.setOnClickListener(new SortTab5ClickListener(this));
    }

    /**
     * Shows permissionAppCount with style_circle when it is above zero and style_circle_green when
     * it is zero; exactly 1 uses the singular title, so a count of 1 shows the singular string on
     * style_circle.
     */
    private void updatePermissionCount() {
        TextView permissionCountTitle = (TextView) this.findViewById(R.id.tvPermissionCount);
        TextView permissionCountLabel = (TextView) this.findViewById(R.id.tvPermissionCountValue);
        permissionCountLabel.setText("" + permissionAppCount);

        if (permissionAppCount > 0) {
            permissionCountLabel.setBackgroundResource(R.drawable.style_circle);
        } else {
            permissionCountLabel.setBackgroundResource(R.drawable.style_circle_green);
        }


        if (permissionAppCount == 1) {
            permissionCountTitle.setText(R.string.permission_count_singular);
        } else {
            permissionCountTitle.setText(R.string.permission_count);
        }

        permissionCountTitle.setVisibility(View.VISIBLE);
        permissionCountLabel.setVisibility(View.VISIBLE);

    }

    /**
     * Reloads the items through loadAppList on the calling thread, then sets a new adapter, which
     * replaces any earlier adapter and its selection list.
     */
    public void refreshAdapter() {
        this.loadAppList();

        if (this.privacyMode)// For Privacy advisor
        {
            // Privacy mode ignores the chosen tabs and always uses sort 4 and filter 1.
            this.adapter = new AppListAdapter(this, appItems, 4, 1, whitelistedPackages, this.liLaButtonsForSelectedApps);
        } else {
            this.adapter = new AppListAdapter(this, appItems, sortMode, selectedTab, whitelistedPackages, this.liLaButtonsForSelectedApps);
        }
        this.appListView.setAdapter(this.adapter);

    }

    /**
     * TargetApi only silences the API check, so callers must test the API level as onCreate does.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(int color) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // finally change the color
        window.setStatusBarColor(color);
    }

    /**
     * Sets all five sort tabs to tab_selected, then gives tab_focused to the one that equals the
     * argument; views compare by identity, so exactly one tab changes.
     */
    public void highlightTab(Button selectedTab) {
        this.sortTab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_selected));
        this.sortTab2.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_selected));
        this.sortTab3.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_selected));
        this.sortTab4.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_selected));
        this.sortTab5.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_selected));
        if (selectedTab.equals(this.sortTab1)) {
            this.sortTab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_focused));
        }

        if (selectedTab.equals(this.sortTab2)) {
            this.sortTab2.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_focused));
        }

        if (selectedTab.equals(this.sortTab3)) {
            this.sortTab3.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_focused));
        }

        if (selectedTab.equals(this.sortTab4)) {
            this.sortTab4.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_focused));
        }

        if (selectedTab.equals(this.sortTab5)) {
            this.sortTab5.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_focused));
        }
    }


    /**
     * Handles only the seven filter tabs, because the sort tabs have their own listeners; tab1 to
     * tab7 map to filter 0 to 6 and get the line1 underline while the others get line, so clicking
     * tab4 gives filter 3.
     */
    @Override
    public void onClick(View v) {
        int selected = 0; // default filter is all
        this.filterTab1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.line);
        this.filterTab2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.line);
        this.filterTab3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.line);
        this.filterTab4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.line);
        this.filterTab5.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.line);
        this.filterTab6.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.line);
        this.filterTab7.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.line);
        if (v.equals(this.filterTab1)) {

            this.filterTab1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.line1);
        }

        if (v.equals(this.filterTab2)) {
            selected = 1;
            this.filterTab2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.line1);
        }

        if (v.equals(this.filterTab3)) {
            selected = 2;
            this.filterTab3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.line1);
        }

        if (v.equals(this.filterTab4)) {
            selected = 3;
            this.filterTab4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.line1);
        }

        if (v.equals(this.filterTab5)) {
            selected = 4;
            this.filterTab5.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.line1);
        }

        if (v.equals(this.filterTab6)) {
            selected = 5;
            this.filterTab6.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.line1);
        }

        if (v.equals(this.filterTab7)) {
            selected = 6;
            this.filterTab7.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.line1);
        }

        selectedTab = selected;
        // Reuses the cached appItems without reloading and keeps the current sort mode.
        this.adapter = new AppListAdapter(this.getActivity(), appItems, sortMode, AppManagerActivity.selectedTab, whitelistedPackages, this.liLaButtonsForSelectedApps);
        this.appListView.setAdapter(this.adapter);
    }

    /**
     * Set to this in onCreate and passed to each AppInfo that addAppItem creates.
     */
    Context appContext;

    /**
     * Written in onPause and read in onResume to restore the scroll position.
     */
    private int savedFirstVisible = 0;
    private int savedTopOffset = 0;

    LoadAppsTask loadTask;
}
