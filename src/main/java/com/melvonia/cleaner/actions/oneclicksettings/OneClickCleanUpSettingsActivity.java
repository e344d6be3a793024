/*
 * Shows and stores three switches for the one-touch clean: end background apps, clean the cache,
 * and use the whitelist. onResume reads them from a fresh WhitelistStore into the check boxes.
 * onPause writes the boxes back and saves, so a change takes effect as soon as the screen is left.
 */
package com.melvonia.cleaner.actions.oneclicksettings;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.utils.ViewUtils;

/**
 * The options of the one-touch clean (CleanerUtils.runFullClean and the dashboard's clean
 * buttons): end background apps, clean the cache, spare the whitelisted apps. They are shown from
 * the stored settings and saved when the screen is left.
 */
public class OneClickCleanUpSettingsActivity extends Activity {
    private WhitelistStore settings;
    private CheckBox endAppsBox;
    private CheckBox cleanCacheBox;
    private CheckBox useWhitelistBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The status bar takes the colour handed in by the caller; without that extra it gets 0.
        window.setStatusBarColor(getIntent().getIntExtra("com.vivek.droid.optimizer.color", 0));
        setContentView(R.layout.one_click_settings);
        endAppsBox = (CheckBox) findViewById(R.id.cbOneClickEndApps);
        cleanCacheBox = (CheckBox) findViewById(R.id.cbOneClickCleanCache);
        useWhitelistBox = (CheckBox) findViewById(R.id.cbOneClickUseWhitelist);
        ViewUtils.setupTitleBar(this, findViewById(R.id.reLaTitle), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new store is loaded on every resume, so changes made elsewhere while this screen was
        // hidden show up. The lifecycle always runs onResume before onPause, so settings is set
        // when onPause uses it.
        settings = new WhitelistStore();
        settings.load(this);
        endAppsBox.setChecked(settings.isKillAppsEnabled());
        cleanCacheBox.setChecked(settings.isClearCacheEnabled());
        useWhitelistBox.setChecked(settings.getWhitelist());
    }

    @Override
    protected void onPause() {
        super.onPause();
        settings.setKillAppsEnabled(endAppsBox.isChecked());
        settings.setClearCacheEnabled(cleanCacheBox.isChecked());
        settings.setWhitelist(useWhitelistBox.isChecked());
        // Saving in onPause keeps the choices even if the activity is later killed without onStop
        // or onDestroy.
        settings.save(this);
    }
}
