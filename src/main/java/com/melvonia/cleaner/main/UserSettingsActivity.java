/*
 * Settings screen. It loads stored settings, shows the widget update interval in a spinner,
 * colours the status bar from the colour extra it was started with, and wires buttons that open
 * further settings screens or run actions through listener classes. The interval is saved only on
 * pause, and only if it changed; every placed widget is then told the configuration changed. A
 * banner ad is loaded at the end of onCreate, and permission results go to PermissionUtils.
 */
package com.melvonia.cleaner.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.utils.PermissionUtils;
import com.melvonia.cleaner.utils.ViewUtils;
import com.melvonia.cleaner.widget.WidgetProvider;

public class UserSettingsActivity extends Activity {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(int color) {
        Window window = getWindow();
//add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
//clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
//finally change the color
        window.setStatusBarColor(color);
    }

    private Spinner intervalSpinner;
    /**
     * Holds the widget update interval as a spinner position; it is loaded in onCreate and written
     * back in onPause.
     */
    private WhitelistStore settings;
    /**
     * Set in onCreate; OneTouchClickListener starts its activity through it.
     */
    Context context;
    AdView adView;
    Button appLockButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_settings);
        // Settings are loaded before setupSpinner, which reads the stored interval as the initial
        // selection.
        settings = new WhitelistStore();
        settings.load(this);
        context = this;
        ViewUtils.setupTitleBar(this, findViewById(R.id.reLaTitle), this);
        setupSpinner();
        bindButtons();
        // Above KITKAT_WATCH means API 21 and up. The launching intent must carry extras, and a
        // missing colour key gives 0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            setStatusBarColor(getIntent().getExtras().getInt("com.vivek.droid.optimizer.color"));
        }

        adView = (AdView) findViewById(R.id.adView5);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }




    private void bindButtons() {
        // Each listener keeps this activity so it can read the intent extras or the context.
        appLockButton = (Button) findViewById(R.id.btnsettsapplock);
        appLockButton.setOnClickListener(new AppLockClickListener(this));
        findViewById(R.id.btnShowHelp).setOnClickListener(new ShowHelpClickListener(this));
        findViewById(R.id.btnOneTouchSettings).setOnClickListener(new OneTouchClickListener(this));
        findViewById(R.id.btnCreateShortcut).setOnClickListener(new UserSettingsClickListener(this));
        findViewById(R.id.btnResetKilledAppsCounter).setOnClickListener(new ResetKilledAppsCounterListener(this));
    }

    private void setupSpinner() {
        intervalSpinner = (Spinner) findViewById(R.id.spinWidgetUpdateInterval);
        ArrayAdapter<CharSequence> adapter =
                ArrayAdapter.createFromResource(this, R.array.spinner_minutes_widget,
                        android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        intervalSpinner.setAdapter(adapter);
        // The stored interval is used directly as a spinner index, so it must lie within the
        // entries of spinner_minutes_widget.
        intervalSpinner.setSelection(settings.getWidgetUpdateInterval());
    }

    @Override
    protected void onPause() {
        // Comparing first avoids a save and broadcast when the interval was left unchanged.
        if (settings.getWidgetUpdateInterval() != intervalSpinner.getSelectedItemPosition()) {
            settings.setWidgetUpdateInterval(intervalSpinner.getSelectedItemPosition());
            settings.save(this);

            AppWidgetManager mgr = AppWidgetManager.getInstance(getApplicationContext());
            // Collects the ids of every widget of this provider so the broadcast names all of
            // them.
            int[] ids = mgr.getAppWidgetIds(new ComponentName(getApplicationContext(), WidgetProvider.class));
            Intent configIntent = new Intent(this, WidgetProvider.class);
            configIntent.setAction(WidgetProvider.ACTION_CONFIG_CHANGED);
            configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            // Sent explicitly to WidgetProvider through the application context, with
            // ACTION_CONFIG_CHANGED marking the configuration change.
            getApplicationContext().sendBroadcast(configIntent);
        }

        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Hands the permission results, together with this activity, to PermissionUtils.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
