/*
 * Builds the cleanup screen. onCreate tints the status bar from the color extra on API 21 and
 * later, inflates the layout, fills and wires the buttons, and then starts an ad load. Each button
 * gets a listener object that holds this activity. Those listeners read its package-private fields
 * (context, endAppsButton, runningProcessesText, cacheResultText, endAppsResultText, adView) and
 * call hideResultLayouts, so onCreate must assign those fields before the user can tap.
 */
package com.melvonia.cleaner.actions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.ViewUtils;

public class CleanUpActivity extends Activity {
	private LinearLayout cacheResultLayout;

	private LinearLayout historyResultLayout;
	private LinearLayout endAppsResultLayout;
	Context context;
	private TextView cleanCacheButton;
	TextView endAppsButton;
	TextView runningProcessesText;
	private TextView autoStartButton;
	private TextView findJunkButton;
	AdView adView;
	TextView cacheResultText;
	private TextView historyResultText;
	TextView endAppsResultText;
	private TextView scheduleCleanupButton;
	private TextView goodNightButton;

	/**
	 * Animates each of the three result panels to GONE, but only the ones that are VISIBLE now.
	 * The clean-cache and end-apps listeners call it before writing new results. It reads fields
	 * that initViews assigns.
	 */
	final void hideResultLayouts() {
		if (endAppsResultLayout.getVisibility() == View.VISIBLE) {
			ViewUtils.animateLayout(context, endAppsResultLayout, false,
					View.GONE);
		}
		if (cacheResultLayout.getVisibility() == View.VISIBLE) {
			ViewUtils.animateLayout(context, cacheResultLayout, false,
					View.GONE);
		}
		if (historyResultLayout.getVisibility() == View.VISIBLE) {
			ViewUtils.animateLayout(context, historyResultLayout, false,
					View.GONE);
		}

	}

	/**
	 * Sets up all the views
	 */
	private void initViews() {
		cleanCacheButton = ((TextView) findViewById(R.id.btnCleanCache));

		endAppsButton = ((TextView) findViewById(R.id.btnEndApps));

		// The button label has two lines: the action name, then the running background process
		// count.
		String endAppsButtonString = getResources().getString(
				R.string.button_end_background_processes_and_free_memory)
				+ "\n"
				+ getString(R.string.running_background_processes)
				+ ": "
				+ com.melvonia.cleaner.utils.CleanerUtils
						.getRunningCount(getBaseContext());
		String buttonName = getResources().getString(
				R.string.button_end_background_processes_and_free_memory)
				+ "\n";
		SpannableString s = new SpannableString(endAppsButtonString);

		// Both spans start at buttonName.length(), the index right after the newline, so only the
		// count line is shrunk to 0.8 size and set in italics. For example, if the label is "End
		// apps", buttonName has 9 characters and the spans cover index 9 to the end.
		s.setSpan(new RelativeSizeSpan(0.8f), buttonName.length(),
				endAppsButtonString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new StyleSpan(Typeface.ITALIC), buttonName.length(),
				endAppsButtonString.length(), 0);
		endAppsButton.setText(s);
		findJunkButton = ((TextView) findViewById(R.id.btnFindJunkFiles));

		autoStartButton = ((TextView) findViewById(R.id.btnAutoStartManager));
		String buttonString = getResources()
				.getString(R.string.auto_start_manager);
		String autoStartString = getResources().getString(
				R.string.autostart_name);

		String autoStartButtonString = buttonString + "\n" + autoStartString;
		SpannableString t = new SpannableString(autoStartButtonString);

		// The +1 skips the newline, so the smaller italic text covers exactly the second line. For
		// example, with "Auto" and "x y" the text "Auto\nx y" gets spans over 5..8, which is its
		// full length.
		t.setSpan(new RelativeSizeSpan(0.8f), buttonString.length() + 1,
				buttonString.length() + autoStartString.length() + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		t.setSpan(new StyleSpan(Typeface.ITALIC), buttonString.length() + 1,
				buttonString.length() + autoStartString.length() + 1,
				0);
		autoStartButton.setText(t);

		cacheResultText = (TextView) findViewById(R.id.tvResultCache);
		historyResultText = (TextView) findViewById(R.id.tvResultHistory);
		endAppsResultText = (TextView) findViewById(R.id.tvResultEndApps);

		cacheResultLayout = (LinearLayout) findViewById(R.id.liLaResultCache);
		historyResultLayout = (LinearLayout) findViewById(R.id.liLaResultHistory);
		endAppsResultLayout = (LinearLayout) findViewById(R.id.liLaResultEndApps);
		scheduleCleanupButton = (TextView) findViewById(R.id.schedulecleanup);
		goodNightButton = (TextView) findViewById(R.id.goodnightsch);
		// Every listener receives this activity and reads its fields only when tapped, after
		// onCreate has finished.
		scheduleCleanupButton.setOnClickListener(new AutoCleanClickListener(
				this));
		goodNightButton
				.setOnClickListener(new SchedulerClickListener(this));
		cleanCacheButton
				.setOnClickListener(new CleanCacheClickListener(this));
		endAppsButton.setOnClickListener(new EndAppsClickListener(this));
		findJunkButton.setOnClickListener(new JunkFinderClickListener(this));
		autoStartButton.setOnClickListener(new AutoStartClickListener(this));
	}



	/**
	 * Sets runningProcessesText, which EndAppsClickListener writes to later. It then rebuilds the
	 * end-apps button text the same way initViews does. It uses endAppsButton, so it must run
	 * after initViews.
	 */
	private void updateRunningProcesses() {
		runningProcessesText = (TextView) findViewById(R.id.tvRunningBackgroundProcesses);
		runningProcessesText.setText(getString(R.string.running_background_processes)
				+ ": "
				+ com.melvonia.cleaner.utils.CleanerUtils
						.getRunningCount(getBaseContext()));
		String endAppsButtonString = getResources().getString(
				R.string.button_end_background_processes_and_free_memory)
				+ "\n"
				+ getString(R.string.running_background_processes)
				+ ": "
				+ com.melvonia.cleaner.utils.CleanerUtils
						.getRunningCount(getBaseContext());
		String buttonName = getResources().getString(
				R.string.button_end_background_processes_and_free_memory)
				+ "\n";
		SpannableString s = new SpannableString(endAppsButtonString);

		s.setSpan(new RelativeSizeSpan(0.8f), buttonName.length(),
				endAppsButtonString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		s.setSpan(new StyleSpan(Typeface.ITALIC), buttonName.length(),
				endAppsButtonString.length(), 0);
		endAppsButton.setText(s);

	}

	/**
	 * initViews must run first because it assigns endAppsButton, which updateRunningProcesses
	 * uses.
	 */
	private void setupViews() {
		initViews();
		updateRunningProcesses();
	}

	/**
	 * Returns this activity. Listeners use it as the Context for intents and stats.
	 */
	public CleanUpActivity getActivity() {
		return this;
	}

	@TargetApi(21)
	public void applyStatusBarColor(int color) {
		Window window = getWindow();
		// The system must draw the bar background and the translucent-status flag must be off, or
		// setStatusBarColor has no visible effect.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setStatusBarColor(color);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tint applies only on SDK 21 and above, matching the TargetApi of
		// applyStatusBarColor. A missing extra gives 0, which as an ARGB color is fully
		// transparent.
		if (Build.VERSION.SDK_INT > 20) {
			int color = getIntent().getIntExtra(
					"com.vivek.droid.optimizer.color", 0);

			applyStatusBarColor(color);
		}
		// A window feature must be requested before setContentView. Requesting it afterwards
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.clean_up);

		// The context field is set before any listener can read it through activity.context or
		// hideResultLayouts.
		context = this;
		setupViews();
		ViewUtils.setupTitleBar(this,
				findViewById(R.id.reLaTitle), this);
		// The adView field is assigned before AdVisibilityListener is attached, because that
		// listener reads it to show the ad once it loads.
		adView = (AdView) findViewById(R.id.adView5);
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);

		adView.setAdListener(new AdVisibilityListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
