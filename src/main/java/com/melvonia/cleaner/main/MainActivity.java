/*
 * Main screen of the app. It sets up a shared interstitial ad, may send the user through a pattern
 * lock, counts launches to offer a rating dialog, wires the header buttons to small listener
 * classes and shows a one-page fragment pager. Listeners and runnables in this package reach back
 * through package fields (context, rateDialog, countryPrefs) and public statics (interstitialAd,
 * visible, backState), so onCreate must assign these before any of them fires. A country name is
 * fetched once and cached in preferences. onResume and onPause flip the static visible flag and
 * send start and stop events.
 */
package com.melvonia.cleaner.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dialog.material.widget.RateDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.melvonia.cleaner.AppInitializer;
import com.melvonia.cleaner.R;
import com.melvonia.cleaner.animation.ViewAnimator;
import com.melvonia.cleaner.animation.AnimationState;
import com.melvonia.cleaner.applock.haibison.android.lockpattern.LockPatternFirstLockActivity;
import com.melvonia.cleaner.applock.haibison.android.lockpattern.settings.DisplaySettings;
import com.melvonia.cleaner.dialogs.PermissionDialog;
import com.melvonia.cleaner.main.listeners.ActionInfoFragment;
import com.melvonia.cleaner.notification.ReminderService;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.events.AnalyticsTracker;
import com.melvonia.cleaner.tasks.CountryFetcher;
import com.melvonia.cleaner.utils.PermissionUtils;
import com.melvonia.cleaner.views.RoundInfoViewBattery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {

    private ViewPager viewPager;
    private MainPagerAdapter pagerAdapter;
    private RelativeLayout helpScreen;
    private boolean needsRefresh = false;
    private PermissionDialog permissionDialog;
    private CleanerStats historyStore;
    /**
     * Static so other classes can check whether the main screen is in the foreground; onResume
     * sets it true and onPause sets it false.
     */
    public static boolean visible = false;
    /**
     * Read by onBackPressed: 0 closes the activity, 1 only records an event and drops back to 0,
     * and any other value makes the press do nothing.
     */
    public static int backState = 0;
    public static int pendingState = 0;
    /**
     * Set to this activity in onCreate; the listeners use it for animations and dialogs, so it is
     * null until then.
     */
    Context context;
    /**
     * Static copy of the activity, set in onCreate, so it refers to the most recently created
     * MainActivity.
     */
    public static Context appContext;
    private static AnimationState overlayHelper;
    private ImageButton helpButton;
    private ImageButton infoButton;
    private ImageButton settingsButton;
    private ImageButton recommendButton;
    private ScrollView scrollView;
    public static boolean firstLaunch = false;
    /**
     * Shared by InterstitialRunnable and InterstitialAdListener. It is null until onCreate builds
     * it, so loadInterstitial and showInterstitialDelayed must not run before that.
     */
    public static InterstitialAd interstitialAd;
    public static void showInterstitialDelayed(int duration) {
        // new Handler() binds to the calling thread's Looper, so call this from a thread that has
        // one, such as the main thread. After the delay, in milliseconds, the ad shows only if it
        // has loaded.
        new Handler().postDelayed(new InterstitialRunnable(), duration);
    }

    public static void setScreenVisible(boolean active) {
        visible = active;
    }

    public static void loadInterstitial() {
        // Builds a plain request each time; it is called on creation and again after every closed
        // ad.
        AdRequest request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);

    }

    private List createFragments() {
        final List fList = new ArrayList();

        // The pager holds a single page.
        fList.add(ActionInfoFragment.newInstance("FragmentAction"));
        return fList;
    }

    private void setupPager() {
        final List pageViews = createFragments();
        pagerAdapter =
                new MainPagerAdapter(
                        getSupportFragmentManager(), pageViews);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
    }


    /**
     * Returns this; listener classes use it where they need the activity itself rather than the
     * context field.
     */
    public MainActivity getSelf() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the pattern check started in onCreate. Any result other than a match closes
        // the main screen.
        if (requestCode == 2 && resultCode != LockPatternFirstLockActivity.RESULT_PATTERN_MATCHED) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses the expanded help overlay, then hides the help screen view, and
        // only when neither is showing does it fall through to backState.
        if (helpScreen != null && helpScreen.getVisibility() != View.GONE &&
                overlayHelper != null) {

            ViewAnimator.updateExpandedState(overlayHelper, helpScreen);
            ViewAnimator.toggleLayout(context, helpScreen, scrollView, helpButton, adView);
        } else if (findViewById(R.id.reLaHelpScreen) != null &&
                findViewById(R.id.reLaHelpScreen).getVisibility() == View.VISIBLE) {
            findViewById(R.id.reLaHelpScreen).setVisibility(View.GONE);
        } else {
            if (backState == 0) {
                finish();
            } else if (backState == 1) {
                AnalyticsTracker.track("back_pressed_close_result");
                backState = 0;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the adapter with a fresh fragment list for the new configuration.
        setupPager();
    }

    RateDialog rateDialog;

    /**
     * Default shared preferences holding the lock settings: hidePattern and the saved pattern.
     */
    SharedPreferences patternPrefs;
    String savedPattern;
    char[] patternChars;

        SharedPreferences firstLaunchPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        // The shared interstitial is created first, so it exists before anything later in this
        // method can reach it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        loadInterstitial();
        // A RuntimeException from AppInitializer is printed and skipped, so the screen still
        // opens.
        try {
            new AppInitializer();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        SharedPreferences sp = getSharedPreferences("homeApplication", 0);
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        Log.e(p.getString("masterSwitchState", "enabled"),
                "     " + p.getString("masterSwitchState", "enabled").equals("enabled")+"");
        Log.e(sp.getString("isApplication", ""),
                " " + sp.getString("isApplication", "").equalsIgnoreCase("homeapp")+"");


        // The lock runs only when isApplication in the homeApplication prefs equals homeapp (in
        // any case) and masterSwitchState, which defaults to enabled, is enabled; an unset
        // isApplication reads as empty and skips the lock.
        if (sp.getString("isApplication", "").equalsIgnoreCase("homeapp")) {
            Log.e(p.getString("masterSwitchState", "enabled"),
                    "     " + p.getString("masterSwitchState", "enabled").equals("enabled")+"");
            if (p.getString("masterSwitchState", "enabled").equals("enabled")) {
                Log.e("true  ", "   " + sp.getString("isApplication", "").equalsIgnoreCase("homeapp")+"");

                patternPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                Intent intent = new Intent(LockPatternFirstLockActivity.ACTION_COMPARE_PATTERN, null, getBaseContext(), LockPatternFirstLockActivity.class);
                // Copies hidePattern into DisplaySettings on every start, so the lock screen sees the
                // current choice.
                if (patternPrefs.getBoolean("hidePattern", false)) {
                    DisplaySettings.setPatternHidden(getApplicationContext(), true);
                } else {
                    DisplaySettings.setPatternHidden(getApplicationContext(), false);
                }
                // With no stored pattern, the string "none" is sent as the pattern to compare
                // against.
                savedPattern = patternPrefs.getString("pattern", "none");
                patternChars = savedPattern.toCharArray();
                intent.putExtra("com.vivek.applock", "com.melvonia.cleaner");
                intent.putExtra(LockPatternFirstLockActivity.EXTRA_PATTERN, patternChars);
                // Request code 2 ties the result to onActivityResult. The rest of onCreate still
                // runs while the lock screen is open.
                startActivityForResult(intent, 2);
            }
        }

        context = this;
        appContext=this;
        // context must be set before these helpers and the listeners below use it.
        WhitelistStore.init(context);
        historyStore = new CleanerStats(context);

        // Schedules the reminder check each time the screen is created.
        ReminderService.scheduleNextCheck(context);
            int timesOpen;
        firstLaunchPrefs =getSharedPreferences("FirstLaunch", 0);

        // isFirstTime defaults to true, so only the very first launch sets firstLaunch; the flag
        // is then stored as false.
        if (firstLaunchPrefs.getBoolean("isFirstTime", true)) {
            firstLaunch=true;
            final SharedPreferences.Editor edit = firstLaunchPrefs.edit();
            edit.putBoolean("isFirstTime", false);
            edit.apply();
        }
        else{
            firstLaunch=false;
        }


        // Launch count trace: stored values 0 and 1 just increment; 2 and 3 show the rate dialog
        // and increment, so it appears on the third and fourth launches; 4 becomes 5, and from 5
        // on the count stops changing.
        if (firstLaunchPrefs.getInt("timesopen",0) == 3||firstLaunchPrefs.getInt("timesopen",0) == 2) {
        // DialogDismissListener reaches the dialog through the rateDialog field, so the field is
        // assigned before show().
        rateDialog= new RateDialog(this).setTitle(R.string.title).setMessage(R.string.text).setPositiveButton(R.string.yes, new RateAppClickListener(this)).setNegativeButton(R.string.no, new DialogDismissListener(this));
            rateDialog.show();
            final SharedPreferences.Editor edit = firstLaunchPrefs.edit();
            timesOpen = firstLaunchPrefs.getInt("timesopen", 0)+1;
            edit.putInt("timesopen", timesOpen);
            // commit writes synchronously, unlike the apply used for isFirstTime.
            edit.commit();
    }
        else if(firstLaunchPrefs.getInt("timesopen",0) <=4){
            final SharedPreferences.Editor edit = firstLaunchPrefs.edit();
            timesOpen = firstLaunchPrefs.getInt("timesopen", 0)+1;
            edit.putInt("timesopen", timesOpen);
            edit.commit();
        }





        // Each header button gets a listener that holds this activity.
        findViewById(R.id.ivLogo).setOnClickListener(new AboutClickListener(this));

        infoButton = (ImageButton) findViewById(R.id.btnInfo);
        infoButton.setOnClickListener(new InfoClickListener(this));

        recommendButton = (ImageButton) findViewById(R.id.btnRecommendThisApp);
        recommendButton.setOnClickListener(new RecommendClickListener(this));


        settingsButton = (ImageButton) findViewById(R.id.btnSettings);
        settingsButton.setOnClickListener(new SettingsClickListener(this));

        setupPager();

        // The logo animation is posted to start 500 ms after creation.
        new Handler().postDelayed(new LogoRunnable(this), 500L);

        countryPrefs = getSharedPreferences("ForCountry", 0);
        // Fetches the country only while the cached value is missing or contains "none"; the
        // callback stores the parsed name.
        if (countryPrefs.getString("country", "none").contains("none")) {
            countryFetcher = new CountryFetcher(this);
            countryFetcher.execute("http://ip-api.com/json");
            countryFetcher.setListener(new CountryCallback(this));
        }
    }
    CountryFetcher countryFetcher;
    SharedPreferences countryPrefs;

    public com.appnext.appnextsdk.API.AdView adView;


    /**
     * Wraps the response in brackets so it parses as a one-element JSON array, then reads its
     * country field. Any JSON error, including a missing field, returns "none". Example:
     * {"country":"Spain"} yields Spain.
     */
    public String parseCountry(String response) {
        String countryName = "none";
        JSONArray jArray;
        try {
            jArray = new JSONArray("[" + response + "]");
            JSONObject jObject = jArray.getJSONObject(0);
            countryName = jObject.getString("country");
        } catch (JSONException e1) {
        }
        return countryName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        // A stop event is tracked here and a start event in onResume, paired with the visible
        // flag.
        AnalyticsTracker.track("stop");
        setScreenVisible(false);
        super.onPause();
    }


    @Override
    protected void onResume() {
        // Sets the static battery-view colour channels to 255 each before the screen shows again.
        RoundInfoViewBattery.red = 255;
        RoundInfoViewBattery.green = 255;
        RoundInfoViewBattery.blue = 255;
        super.onResume();
        // Permission requests are retried on resume only while needsRefresh is set; the returned
        // value decides whether the next resume tries again.
        if (needsRefresh) {
            needsRefresh = PermissionUtils.requestPermissions(this, permissionDialog);
        }
        setScreenVisible(true);
        AnalyticsTracker.track("start");
    }

}
