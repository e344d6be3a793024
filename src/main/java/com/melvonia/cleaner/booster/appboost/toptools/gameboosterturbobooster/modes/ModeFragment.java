package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.modes;

import android.animation.ValueAnimator;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.booster.lib.ui.widget.tour.tooltip.TourBuilder;
import com.melvonia.cleaner.booster.lib.ui.widget.tour.tooltip.TourPosition;
import com.melvonia.cleaner.booster.lib.ui.widget.tour.tooltip.TourTrigger;
import com.melvonia.cleaner.booster.appboost.afollestad.materialdialogs.MaterialDialogBuilder;
import com.melvonia.cleaner.booster.appboost.dd.CircularProgressButton;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.billing.BillingManager;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.boosterengine.BoostEngine;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.boosterengine.BoosterService;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.notification.BoostNotifier;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.preferences.CreditPrefs;

/**
 * Tab with three boost modes: 0 none, 1 high, 2 ultra. These match the values passed to
 * setCurrentMode and applyMode.
 */
public class ModeFragment extends Fragment {

	private BoostNotifier notifier;
	CreditPrefs modeStore;
	BoostEngine boostEngine;
	View rootView;
	BillingManager adHelper;

	/**
	 * Shown instead of a mode change when root is missing. Any exception is printed and ignored,
	 * so a click handler never crashes here.
	 */
	final void showTourTip() {
		try {
			TourBuilder tour = TourBuilder.getInstance(getActivity());
			tour.show(tour.create(100).anchor(getActivity().findViewById(R.id.fab), TourPosition.BOTTOM).closeOn(TourTrigger.TouchInside, 7000L).showDelay(0L).text(getString(R.string.no_root_but_use_launcher_tip)).maxWidth(500));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Progress runs from 1 to 100 over 1.2 seconds. Starting at 1 takes the button out of the zero
	 * state on the first frame, and the click listeners read zero as "not selected".
	 */
	final void animateProgress(CircularProgressButton button) {
		ValueAnimator animator = ValueAnimator.ofInt(new int[]{1, 100});
		animator.setDuration(1200);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.addUpdateListener(new ProgressAnimationListener(this, button));
		animator.start();
	}

	/**
	 * Title and content are passed through unchanged. Any exception is printed and dropped.
	 */
	final void showHelpDialog(String title, String content) {
		try {
			new MaterialDialogBuilder(getActivity()).title(title).content(content).positiveText(R.string.ok).callback(new HelpDialogCallback(this)).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * requestCode is never read; only resultCode decides. This relies on rootView, modeStore and
	 * boostEngine set in onCreateView.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1987: ultra mode confirmed, 1988: high mode confirmed
		if (resultCode == 1987) {
			animateProgress((CircularProgressButton) this.rootView.findViewById(R.id.button_ultra_mode1));
			boostEngine.applyMode(2);
			modeStore.setCurrentMode(2);
			// The service is started on every mode change. If it already runs, it receives another
			// start request.
			getActivity().getApplicationContext().startService(new Intent(getActivity().getApplicationContext(), BoosterService.class));
			// The three credits are taken only after the mode is applied and the service started.
			modeStore.spendCredits(3);
		}
		if (resultCode == 1988) {
			animateProgress((CircularProgressButton) this.rootView.findViewById(R.id.button_high_mode1));
			modeStore.setCurrentMode(1);
			boostEngine.applyMode(1);
			getActivity().getApplicationContext().startService(new Intent(getActivity().getApplicationContext(), BoosterService.class));
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Every helper the listeners and onActivityResult use is created here, so none of them may
		// run before this method.
		this.rootView = inflater.inflate(R.layout.tab_1, container, false);
		this.boostEngine = new BoostEngine(getActivity().getApplicationContext());
		this.modeStore = new CreditPrefs(getActivity().getApplicationContext());
		this.notifier = new BoostNotifier(getActivity().getApplicationContext());
		this.adHelper = new BillingManager(getActivity().getApplicationContext(), getActivity());

		// The ultra button is passed to the high and no-mode listeners so each can reset the
		// others' progress.
		final CircularProgressButton circularButton_Ultra = (CircularProgressButton) this.rootView.findViewById(R.id.button_ultra_mode1);
		circularButton_Ultra.setOnClickListener(new UltraModeClickListener(this, circularButton_Ultra));

		((CircularProgressButton) this.rootView.findViewById(R.id.button_ultra_mode_help)).setOnClickListener(new UltraHelpClickListener(this));

		final CircularProgressButton circularButton_high = (CircularProgressButton) this.rootView.findViewById(R.id.button_high_mode1);
		circularButton_high.setOnClickListener(new HighModeClickListener(this, circularButton_high, circularButton_Ultra));

		((CircularProgressButton) this.rootView.findViewById(R.id.button_high_mode_help)).setOnClickListener(new HighHelpClickListener(this));

		CircularProgressButton circularButton_disable = (CircularProgressButton) this.rootView.findViewById(R.id.button_no_mode1);
		circularButton_disable.setOnClickListener(new NoModeClickListener(this, circularButton_disable, circularButton_Ultra, circularButton_high));

		((CircularProgressButton) this.rootView.findViewById(R.id.button_no_mode_help)).setOnClickListener(new NoModeHelpClickListener(this));

		return this.rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
