/*
 * Screen for choosing auto-start packages and the end-everything option. onResume loads the
 * WhitelistStore settings and the saved package list and builds a fresh AutoStartAdapter over
 * them. onPause saves the adapter's selection and writes the end-everything flag only when it
 * changed. onCreate must run first since it sets context, which onResume and onPause pass to the
 * store.
 */
package com.melvonia.cleaner.actions.autostartmanager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.utils.ViewUtils;

import java.util.ArrayList;

public class AutoStartManagerActivity extends Activity {
    AutoStartAdapter adapter;
    ListView listView;
    private CheckBox showAllAppsBox;
    private CheckBox endEverythingBox;
    private Context context;
    private ArrayList autoStartApps;
    private WhitelistStore settings;

    private void setupViews() {
        try {
            listView = (ListView) findViewById(R.id.lvAutoStart);
            showAllAppsBox = (CheckBox) findViewById(R.id.cbShowAllApps);
            endEverythingBox = (CheckBox) findViewById(R.id.cbEndEverything);

            adapter = new AutoStartAdapter(this, autoStartApps);
            listView.setAdapter(adapter);
            showAllAppsBox.setOnCheckedChangeListener(new ShowAllCheckListener(this));
            // Needs settings, which onResume creates before calling setupViews.
            endEverythingBox.setChecked(settings.isEndEverything());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveSettings() {
        try {
            autoStartApps = adapter.getSelectedPackages();
            WhitelistStore.saveWhitelist(autoStartApps, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void applyStatusBarColor(int color) {
        Window window = getWindow();
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Above KITKAT_WATCH means API 21 or later, where setStatusBarColor exists; the color
            // comes from the launching intent and defaults to 0.
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
                applyStatusBarColor(getIntent().getIntExtra("com.vivek.droid.optimizer.color", 0));
            // Window features have to be requested before setContentView adds the content.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.autostart_manager);
            context = this;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            saveSettings();

            // Written only when the checkbox differs from the stored value.
            if (settings.isEndEverything() != endEverythingBox.isChecked()) {
                settings.setEndEverything(endEverythingBox.isChecked());
                settings.save(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            settings = new WhitelistStore();
            settings.load(context);
            autoStartApps = WhitelistStore.loadWhitelist(this);
            setupViews();
            ViewUtils.setupTitleBar(this, findViewById(R.id.reLaTitle), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
