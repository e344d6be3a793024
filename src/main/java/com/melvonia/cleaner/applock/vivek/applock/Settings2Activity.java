/*
 * Settings screen with device-admin and hide-pattern checkboxes, the saved mail and a banner ad.
 * onCreate binds the views and sets up the DevicePolicyManager, admin component, preferences and
 * switch listeners. onStart then re-syncs both boxes from the live admin state and the hidePattern
 * preference each time the screen starts. The listeners reach back into this activity's
 * package-private fields, so onCreate must fill those fields before any checkbox change.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.ViewUtils;

public class Settings2Activity extends Activity {



	TextView mailText;

	
	CheckBox deviceAdminSwitch;
	CheckBox hidePatternSwitch;
	boolean hidePattern;



    DevicePolicyManager devicePolicyManager;
    ComponentName adminComponent;

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_settings2);
		ViewUtils.setupTitleBar(this, findViewById(R.id.reLaTitle), this);

		bindViews();

        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(Settings2Activity.this, AdminReceiver.class);
        
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		prefsEditor = prefs.edit();

		// Listeners are attached before onStart's refreshSwitches, so its setChecked calls reach
		// them. HidePatternListener ignores those calls because the box is not pressed.
		deviceAdminSwitch.setOnCheckedChangeListener(new AdminSwitchListener(this));
		hidePatternSwitch.setOnCheckedChangeListener(new HidePatternListener(this));

		adView = (AdView) findViewById(R.id.adView5);
		AdRequest adRequest = new AdRequest.Builder().build();
		// The banner is requested here. AdVisibilityListener makes adView visible once the ad
		// loads.
		adView.loadAd(adRequest);
		adView.setAdListener(new AdVisibilityListener(this));



	}


	@Override
	protected void onStart() {
		super.onStart();
		refreshSwitches();

	}

	/**
	 * Runs on every onStart, so the boxes show state that changed while the screen was hidden.
	 * Mail shows "-" when none is saved.
	 */
	private void refreshSwitches() {
		hidePattern = prefs.getBoolean("hidePattern",false);
        Log.w("isDeviceAdmin",""+isDeviceAdminActive());
		if (isDeviceAdminActive()) deviceAdminSwitch.setChecked(true);
		else deviceAdminSwitch.setChecked(false);

		if (prefs.getBoolean("hidePattern",false)) hidePatternSwitch.setChecked(true);
		else hidePatternSwitch.setChecked(false);

		mailText.setText(prefs.getString("mail", "-"));
	}
	
	private void bindViews() {
	
		deviceAdminSwitch = (CheckBox) findViewById(R.id.deviceAdminSwitch);
		hidePatternSwitch = (CheckBox) findViewById(R.id.hidePatternSwitch);
		mailText = (TextView) findViewById(R.id.settings_mail);
		
	}

    private boolean isDeviceAdminActive() {
        return devicePolicyManager.isAdminActive(adminComponent);
    }

	final void requestDeviceAdmin() {
		Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
		intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.prevent_uninstall));
		// Request code 47. The checkbox is re-synced by refreshSwitches when this screen starts
		// again.
		startActivityForResult(intent, 47);
	}

	public void changeMail(View view)
	{
		// Started from the application context, so NEW_TASK is required.
		Intent intent = new Intent(getBaseContext(), EmailPopup.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplication().startActivity(intent);
	}

	public void changePattern(View view)
	{
		Intent intent = new Intent(getBaseContext(), ChangePattern.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplication().startActivity(intent);
	}

}
