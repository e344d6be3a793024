/*
 * Builds the screen that lists apps for locking and starts the lock service. onCreate reads the
 * default shared preferences, loads a banner ad, starts a loading animation, starts the lock
 * service and wires the search view, master checkbox, title bar, status bar and floating button to
 * the accent color, then runs LoadAppsTask. On Lollipop and later, usage access is judged by
 * whether usage stats report any recently used package; without it the user is sent once to the
 * usage-access settings screen. The search view filters appAdapter as the query changes, and the
 * floating button and back key switch between the search view and the button.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.annotation.TargetApi;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melnykov.fab.FloatingActionButton;
import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.ViewUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * An activity that lists the installed apps which can be locked and starts the lock service.
 */
public class AppListViewActivity extends AppListBaseActivity implements SearchView.OnQueryTextListener {


    /**
     * Default shared preferences assigned in onCreate; setupMasterSwitch reads its
     * "masterSwitchState" key, so the assignment must come before that call.
     */
    SharedPreferences prefs;
    /**
     * Layout elements within the class declaration so they can be accessed to be hidden and modified when apps are done loading
     **/
    ImageView loadingIcon;
    AnimationDrawable loadingAnimation;
    TextView loadingText;
    TextView disabledIndicator;

    /**
     * Editor created once in onCreate from prefs; edits made through it take effect only after
     * commit or apply.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Assigned in onCreate after setupMasterSwitch; focusToSearch and onBackPressed hide and show
     * it, so they rely on onCreate having got that far.
     */
    FloatingActionButton fab;
    /**
     * SearchView for user input.
     */
    private SearchView searchView;
    /**
     * Ad View for Banner Ads.
     */
    AdView adView;
    /**
     * Current accent color to theme activity.
     */
    public int accentColor;


    /**
     * Limits the usage-access prompt to once per activity instance, so the settings screen and the
     * permission-check service are launched at most once.
     */
    boolean usageAccessRequested = false;

    /**
     * Stays null until assigned elsewhere; onQueryTextChange skips filtering while it is null.
     */
    AppListAdapter appAdapter = null;
    PackageManager packageManager = null;

    /**
     * Returns true if the user has allowed the app to monitor app usage statistics.
     *
     * @return true if the user has allowed the app to monitor app usage statistics
     */
    private boolean hasUsageAccess() {
        String fgPackage = getForegroundPackage();
        // The "noInfo" sentinel means no usage record came back, so this also returns false when
        // access is granted but no app was used in the five-second window that
        // getForegroundPackage queries.
        return !fgPackage.equals("noInfo");
    }

    /**
     * Connect SearchView object with according XML tag.
     */
    private void findSearchViews() {

        // Also binds the disabled indicator that setupMasterSwitch resizes, so this must run
        // before that method.
        disabledIndicator = (TextView) findViewById(R.id.disabled_indicator);
        searchView = (SearchView) findViewById(R.id.AppSearchView);
    }

    private void setupSearchView() {
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(false);
        // This later call overrides the earlier false, so the search view starts collapsed to its
        // icon; onBackPressed relies on isIconified to choose between closing search and
        // finishing.
        searchView.setIconifiedByDefault(true);
        searchView.setQueryHint(getString(R.string.search_hint));
    }

    /**
     * Colors the status bar.
     *
     * @param color int representative of the color for the top bar.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(int color) {
        Window window = getWindow();

        // draw the system bar background instead of a translucent status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // With a translucent status bar the color set below would not show, so that flag is
        // cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // finally change the color
        window.setStatusBarColor(color);
    }

    public void startLockService() {
        // Usage stats exist only from Lollipop on, so older versions start the service without any
        // permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (hasUsageAccess()) {
                Intent lockService = new Intent(getApplicationContext(), ApplicationLockService.class);
                startService(lockService);
                // Once access is granted, the service that waits for the permission is no longer
                // needed and is stopped.
                stopService(new Intent(getApplicationContext(), CheckUsageStatsPermissionService.class));
            } else {
                try {
                    // Only the first call in this instance starts
                    // CheckUsageStatsPermissionService, opens the usage-access settings and
                    // finishes the activity, leaving the user in settings.
                    if (!usageAccessRequested) {
                        Intent permissionService = new Intent(this, CheckUsageStatsPermissionService.class);
                        startService(permissionService);
                        Toast.makeText(getApplicationContext(), getString(R.string.grant_permission_to_use), Toast.LENGTH_LONG).show();

                        Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);

                        startActivity(intent);
                        finish();
                        usageAccessRequested = true;
                    }
                } catch (Exception e) {
                    // If starting the settings screen throws, the lock service is started anyway.
                    Log.e("Usage permissions ", "issue");
                    Intent lockService = new Intent(getApplicationContext(), ApplicationLockService.class);
                    startService(lockService);
                }
                // Reached after the prompt or on later calls, so the lock service is started
                // whatever the permission state.
                Intent lockService = new Intent(getApplicationContext(), ApplicationLockService.class);
                startService(lockService);

            }
        } else {
            Intent lockService = new Intent(getApplicationContext(), ApplicationLockService.class);
            startService(lockService);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public String getForegroundPackage() {
        UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long currentTime = System.currentTimeMillis();
        // Asks for stats from the last 5000 ms, using the interval the system judges best for that
        // range.
        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, currentTime - 5000, currentTime);
        if (stats != null) {
            // Keying by last-used time makes lastKey the most recently used package. For example,
            // stats for A at 1000 and B at 3000 return B, and entries with equal times overwrite
            // one another, so the one later in the list wins.
            SortedMap<Long, UsageStats> mySortedMap = new TreeMap<>();
            for (UsageStats usageStats : stats) {
                mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
            }
            if (!mySortedMap.isEmpty())
                return mySortedMap.get(mySortedMap.lastKey()).getPackageName();
        }
        // Returned when stats are null or empty; hasUsageAccess compares against this exact
        // string.
        return "noInfo";
    }

    /**
     * Shows the App List and hides the Loading screen.
     */
    public void showAppList() {

        findViewById(R.id.applist).setVisibility(View.VISIBLE);
        // Only the loading text is hidden here; loadingIcon and its animation are left as they
        // are.
        findViewById(R.id.applist_full).setBackgroundColor(getResources().getColor(R.color.background_material_light));
        (findViewById(R.id.loading_text)).setVisibility(View.GONE);


    }

    /**
     * Defines the listener for the Master Checkbox, which allows all apps to be enabled/disabled with one tap.
     */
    public void setupMasterSwitch() {
        CheckBox masterSwitch = (CheckBox) findViewById(R.id.enableall);

        /** Determine if the "Can lock apps" indicator should be hidden **/
        if (prefs.getString("masterSwitchState", "enabled").contains("enabled")) {
            // A missing key defaults to "enabled", and contains accepts any stored value holding
            // that substring. When enabled, the indicator gets zero width and height so it takes
            // no space; otherwise it spans the parent's width.
            masterSwitch.setChecked(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
            disabledIndicator.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            disabledIndicator.setLayoutParams(params);
        }

        // The listener is attached after setChecked, so restoring the saved state does not fire
        // it.
        masterSwitch.setOnCheckedChangeListener(new MasterSwitchListener(this));

    }

    public void focusToSearch(View view) {
        // Expands the search view and removes the floating button until onBackPressed collapses
        // the search again.
        searchView.setVisibility(View.VISIBLE);
        searchView.onActionViewExpanded();
        fab.hide();
        fab.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open search and restores the button; it finishes the
        // activity only when search is already collapsed.
        if (!searchView.isIconified()) {
            searchView.setVisibility(View.GONE);
            searchView.onActionViewCollapsed();
            fab.setVisibility(View.VISIBLE);
            fab.show();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Window features must be requested before setContentView, which comes later in this
            // method.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Must be set before setupMasterSwitch, which reads it.
            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            prefsEditor = prefs.edit();
            setContentView(R.layout.activity_app_list_view);
            packageManager = getPackageManager();


            adView = (AdView) findViewById(R.id.adView5);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // Loads the banner with a default request; AppListAdListener receives its events.
            adView.loadAd(adRequest);


            adView.setAdListener(new AppListAdListener(this));

            loadingIcon = (ImageView) findViewById(R.id.ivLoadedApps);
            loadingText = (TextView) findViewById(R.id.tvLoadedApps);


            loadingIcon.setBackgroundResource(R.drawable.animation_loading);
            // The AnimationDrawable exists only after the background resource is set, and this
            // cast needs animation_loading to be an animation-list drawable.
            loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
            loadingAnimation.start();

            //start lock service
            startLockService();

            /** Initialize SearchView Search Find **/
            findSearchViews();
            getListView().setTextFilterEnabled(true);
            setupSearchView();
            setupMasterSwitch();
            /**
             * Attempt to get the accent color for the Lock Wallpaper. If something goes wrong, default to Lock Blue.
             */
            try {
                // When the intent has no extras, getExtras returns null and the call throws; the
                // catch then leaves accentColor at its field default 0. The 0xff2196f3 fallback
                // applies only when extras exist but lack the key.
                accentColor = getIntent().getExtras().getInt("com.vivek.droid.optimizer.color", 0xff2196f3);
            } catch (Exception e) {
            }


            ViewUtils.setupTitleBar(getApplicationContext(), findViewById(R.id.reLaTitle), this);
            /** Set the Status Bar Color **/
            if (android.os.Build.VERSION.SDK_INT > 20)
                setStatusBarColor(accentColor);


            findViewById(R.id.settingmenu).setOnClickListener(new SettingsClickListener(this));

            /** Set up Floating Action Button **/
            fab = (FloatingActionButton) findViewById(R.id.fab);
            fab.setColorNormal(accentColor);
            // The pressed and ripple colors come from integer subtraction on the packed ARGB
            // accent value.
            fab.setColorPressed(accentColor - 526344);
            fab.setColorRipple(accentColor - 5592405);
            fab.attachToListView(getListView());

            // App loading starts only after every view and listener above is set up; the activity
            // is passed as both arguments.
            new LoadAppsTask(this, this).execute();

            try {
                // Workaround for overflow menu button missing on older devices  add to emulate menu button / overflow functionality on all API versions.
                ViewConfiguration config = ViewConfiguration.get(this);
                // Changes a static field of ViewConfiguration through reflection, which affects
                // every user of that class in the process; any failure only prints a stack trace.
                Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
                if (menuKeyField != null) {
                    menuKeyField.setAccessible(true);
                    menuKeyField.setBoolean(config, false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            // Any exception in setup skips the rest of onCreate and is only logged, leaving the
            // activity partly built.
            e.printStackTrace();
            Log.e("error ", e.getMessage().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {

            // Opens Settings2Activity and returns true so the event counts as handled.
            startActivity(new Intent(AppListViewActivity.this, Settings2Activity.class));

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public boolean onQueryTextChange(String query) {

        if (appAdapter != null) {
            // Hands the query to the adapter's Filter, which runs the filtering off the calling
            // thread and publishes results later; returning true marks the change as handled.
            appAdapter.getFilter().filter(query);
        } else {
            Log.d("filter", "no filter availible");
        }

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Returning false leaves submit handling to the SearchView; the list is already filtered
        // as the text changes.
        return false;
    }


    @Override
    protected void onStart() {
        super.onStart();


    }
}
