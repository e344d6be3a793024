/*
 * Settings screen for the periodic auto clean-up. It binds checkboxes and hour/minute spinners to
 * the stored settings, shows the time left until the next run, and arms or cancels a repeating
 * alarm that starts AutoCleanService. Spinner and activation listeners write straight into the
 * shared settings object, while checkbox states are copied in only by saveSettings. On pause, if
 * anything differs from what onCreate captured, the settings are saved, the alarm is rebuilt and
 * the result is persisted. cancelAlarm runs before scheduleAlarm, so a schedule that was switched
 * off leaves no alarm behind.
 */
package com.melvonia.cleaner.actions.autoactions.actions.autocleanup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.utils.ViewUtils;

public class AutoCleanUpActivity extends Activity {

	/**
	 * Snapshot taken in onCreate of the hour index, minute index, active flag and last clean time;
	 * settingsChanged compares against it.
	 */
	private int savedHour = 0;
	private int savedMinute = 0;
	private boolean savedActive = false;
	private long lastCleanTime;

	private CheckBox cleanCacheBox, endAppsBox, activateBox;
	private CheckBox deleteBrowserFilesBox;
	private Spinner hourSpinner, minuteSpinner;

	/**
	 * Holds the PendingIntent from scheduleAlarm so cancelAlarm can reuse it. Null until either
	 * method runs.
	 */
	private AlarmManager alarmManager;
	private PendingIntent pendingIntent;
	private Button whitelistButton;
	private TextView detailsText;

	/**
	 * Package-visible so the listener classes can write hour, minute and active state into it
	 * directly.
	 */
	WhitelistStore settings;
	/**
	 * Assigned settings in onCreate, so both fields name one object.
	 */
	private WhitelistStore savedSettings;
	Button restartButton;
	Context context;
	private CheckBox useWhitelistBox;
	private CheckBox showToastBox;

	public AutoCleanUpActivity getActivity(){
		return this;
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void setStatusBarColor(int color){
		Window window = getWindow();
	    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    window.setStatusBarColor(color);
	}
	
	/**
	 * Interval taken from the stored indices, looked up in the spinner items. For example, hour
	 * item 2 and minute item 30 give 7,200,000 + 1,800,000 = 9,000,000 ms. The spinners must
	 * already be bound by initViews.
	 */
	public long getIntervalMillis(){
		return 1000*60*60*Integer.parseInt(hourSpinner.getItemAtPosition(settings.getHourIndex()).toString()) + 
				1000*60*Integer.parseInt(minuteSpinner.getItemAtPosition(settings.getMinuteIndex()).toString());
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Status bar colouring needs the API level above KITKAT_WATCH. The colour comes from the
		// launching intent, or falls back to the default.
		if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH){
			int color = getIntent().getIntExtra("com.vivek.droid.optimizer.color", 0xFF2196F3);// default blue
			setStatusBarColor(color);
		}
		
		setContentView(R.layout.auto_clean_up);

		context = this;

		settings = new WhitelistStore();
		settings.load(this);

		savedSettings = settings;
		savedHour = settings.getHourIndex();
		savedMinute = settings.getMinuteIndex();
		savedActive = settings.isActive();
		lastCleanTime = settings.getLastCleanTime();
		
	}

	@Override
	public void onPause(){
		super.onPause();

		// Only saves and re-arms when something changed, so leaving the screen untouched keeps the
		// existing alarm and its timing.
		if(settingsChanged()){
			// Copies the checkbox states first and may switch the schedule off; scheduleAlarm then
			// does not re-arm.
			saveSettings();

			cancelAlarm();
			scheduleAlarm();

			// Saved after scheduling, so the time the alarm was armed is stored.
			settings.save(getActivity());
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		initViews();
		ViewUtils.setupTitleBar(this, findViewById(R.id.reLaTitle), this);
	}

	private void initViews(){
		
		hourSpinner = (Spinner) findViewById(R.id.spinnerHour);
		minuteSpinner = (Spinner) findViewById(R.id.spinnerMinute);
		ArrayAdapter<CharSequence> adapterHour = ArrayAdapter.createFromResource(
				this, R.array.spinner_hours, android.R.layout.simple_spinner_item);
		ArrayAdapter<CharSequence> adapterMinute = ArrayAdapter.createFromResource(
				this, R.array.spinner_minutes, android.R.layout.simple_spinner_item);
		adapterHour.setDropDownViewResource(R.layout.spinner_dropdown_item_white);
		adapterMinute.setDropDownViewResource(R.layout.spinner_dropdown_item_white);
		// Both indices at 0 make saveSettings deactivate the schedule, so the hour spinner is
		// moved to its second entry instead.
		if(settings.getHourIndex() == 0 && settings.getMinuteIndex() == 0){
			settings.setHourIndex(1);
		}
		hourSpinner.setAdapter(adapterHour);
		hourSpinner.setSelection(settings.getHourIndex());
		
		hourSpinner.setOnItemSelectedListener(new HourSelectedListener(this));
		minuteSpinner.setAdapter(adapterMinute);
		minuteSpinner.setSelection(settings.getMinuteIndex());
		minuteSpinner.setOnItemSelectedListener(new MinuteSelectedListener(this));
		endAppsBox = (CheckBox)findViewById(R.id.cbEndApps);
		cleanCacheBox = (CheckBox)findViewById(R.id.cbCleanCache);
		activateBox = (CheckBox)findViewById(R.id.chkboxActivateAutoCleanUp);
		deleteBrowserFilesBox = (CheckBox)findViewById(R.id.cbDeleteBrowserFiles);
		useWhitelistBox = (CheckBox)findViewById(R.id.cbUseWhitelist);
		showToastBox = (CheckBox)findViewById(R.id.chkboxShowToast);
		restartButton = (Button) findViewById(R.id.btnRestart);		
		whitelistButton = (Button) findViewById(R.id.btnManageWhitelistAutoClean);		
		detailsText = (TextView) findViewById(R.id.tvInfoDetails);

		endAppsBox.setChecked(settings.isEndApps());		
		cleanCacheBox.setChecked(settings.isCleanCache());		
		deleteBrowserFilesBox.setChecked(settings.isDeleteBrowserFiles());
		useWhitelistBox.setChecked(settings.isUseWhitelist());
		
		showToastBox.setChecked(settings.isShowToast());

		activateBox.setChecked(settings.isActive());
		
		if(!settings.isActive()){
			restartButton.setVisibility(View.INVISIBLE);
		}
		// Attached after setChecked, so filling in the box does not fire the listener and cancel
		// the alarm.
		activateBox.setOnCheckedChangeListener(new ActivateCheckListener(this));

		whitelistButton.setOnClickListener(new WhitelistClickListener(this));

		restartButton.setOnClickListener(new StartCleanClickListener(this));
		
		long timeNow = System.currentTimeMillis();
		long lastCleanInterval = timeNow - settings.getLastCleanTime();
		
		// With a zero interval the modulo is skipped to avoid dividing by zero. Otherwise the time
		// since the last clean is folded into one period. For example, 5,000,000 ms elapsed with a
		// 3,600,000 ms interval leaves 1,400,000, so 2,200,000 ms remain, shown as 36 minutes.
		if(getIntervalMillis() != 0){
			lastCleanInterval = lastCleanInterval % getIntervalMillis();
		}		
		long timeTillNextRun = getIntervalMillis() - lastCleanInterval;
		showNextTime(timeTillNextRun);
	}

	private void showNextTime(long nextTimeMillis){
		// Whole minutes, truncated, then split. For example, 7,500,000 ms gives 125 minutes, which
		// is 2 hours and 5 minutes, shown as 2:05.
		long minutes = nextTimeMillis / (1000 * 60);
		long hours = minutes / 60;
		minutes = minutes % 60;
		//add a zero before minutes if the hours are not 0 and this will otherwise be displayed as e.g. 2:2
		String fixedMinute = "";
		if(hours > 0 && minutes < 10){
			fixedMinute = "0";
		}
		fixedMinute += String.valueOf(minutes);
		
		if(hours >= 0 && minutes >= 0){
			findViewById(R.id.tvNextTime).setVisibility(View.VISIBLE);

			if(hours > 0){
				((TextView)findViewById(R.id.tvNextTime)).setText(getString(R.string.next_time) + " " + hours + 
						":" + fixedMinute + " " + getString(R.string.hours) + ".");
			}else{
				((TextView)findViewById(R.id.tvNextTime)).setText(getString(R.string.next_time) + " " + fixedMinute + " " + 
						getString(R.string.minutes) + ".");
			}	
		}else{
			findViewById(R.id.tvNextTime).setVisibility(View.GONE);
		}
		if(!activateBox.isChecked()){
			findViewById(R.id.tvNextTime).setVisibility(View.GONE);
		}
	}

	final void scheduleAlarm(){
		if(settings.isActive()){
			long interval = readIntervalMillis();
			if(interval != 0){
				Intent intent = new Intent(this, AutoCleanService.class);
				// Request code 0 and the same explicit intent as in cancelAlarm give matching
				// PendingIntents, so a later cancel removes this alarm.
				pendingIntent = PendingIntent.getService(this, 0, intent, 0);
				alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				// RTC does not wake the device. The first run comes one interval from now, and
				// then one every interval.
				alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval,
						interval, pendingIntent);

				// Stored as the arming time, so the next-run countdown in initViews starts from
				// this moment.
				settings.setLastCleanTime(System.currentTimeMillis());
				showNextTime(readIntervalMillis());
			}
		}
	}

	final void cancelAlarm() {
		// When this instance has not armed an alarm, an equal PendingIntent is rebuilt so an alarm
		// set by an earlier instance can still be cancelled.
		if (alarmManager == null) {
			pendingIntent = PendingIntent.getService(this, 0, new Intent(this, AutoCleanService.class), 0);
			alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		}
		alarmManager.cancel(pendingIntent);
	}

	final void saveSettings() {
		settings.setCleanCache(cleanCacheBox.isChecked());
		settings.setEndApps(endAppsBox.isChecked());
		settings.setDeleteBrowserFiles(deleteBrowserFilesBox.isChecked());
		settings.setUseWhitelist(useWhitelistBox.isChecked());
		settings.setShowToast(showToastBox.isChecked());

		// The schedule is switched off when no action is chosen or both spinner indices are 0. It
		// is never switched on here.
		if ((!cleanCacheBox.isChecked() && !endAppsBox.isChecked() && !deleteBrowserFilesBox
				.isChecked()) || (settings.getMinuteIndex() == 0 && settings.getHourIndex() == 0)) {

			settings.setActive(false);
		}
	}
	
	private long readIntervalMillis(){
		long milliSeconds = 0;
		// Same formula as getIntervalMillis, but read from the spinners' current selection instead
		// of the stored indices.
		milliSeconds += 1000*60*60*Integer.parseInt(hourSpinner.getSelectedItem().toString());
		milliSeconds += 1000*60*Integer.parseInt(minuteSpinner.getSelectedItem().toString());
		return milliSeconds;			
	}
	
	/**
	 * Hour, minute and the active switch are compared with the primitives captured in onCreate,
	 * because the spinner and switch listeners write into the same settings object. Checkboxes are
	 * compared with the stored flags.
	 */
	private boolean settingsChanged(){
		
		// lastCleanTime also differs once scheduleAlarm has run, so a restart-button press during
		// this visit counts as a change.
		if(savedSettings.getHourIndex() != savedHour || 
				savedSettings.getMinuteIndex() != savedMinute || 
				savedSettings.isActive() != savedActive || 
				savedSettings.isCleanCache() != cleanCacheBox.isChecked() || 
				savedSettings.isEndApps() != endAppsBox.isChecked() || 
				savedSettings.isDeleteBrowserFiles() != deleteBrowserFilesBox.isChecked() || 
				savedSettings.isUseWhitelist() != useWhitelistBox.isChecked() || 
				savedSettings.isShowToast() != showToastBox.isChecked() || 
				savedSettings.getLastCleanTime() != lastCleanTime){
			return true;
		}
		return false;
	}
}
