/*
 * Static helpers for the expand and collapse animation, crediting a pending reward, and recording
 * expanded state. toggleLayout starts a timed chain. Expanding animates the layout in, then
 * ScrollShowRunnable runs after 300 ms and ButtonShowRunnable 200 ms after that. Collapsing
 * animates the button out, then ScrollHideRunnable runs after 300 ms and LayoutHideRunnable 200 ms
 * after that.
 */
package com.melvonia.cleaner.animation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvonia.cleaner.events.AnalyticsTracker;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.utils.CleanerUtils;
import com.melvonia.cleaner.utils.ViewUtils;

import java.io.File;
import java.util.List;

public class ViewAnimator {

	/**
	 * Toggles the layout
	 * @param layout The layout with all contents
	 * @param scrollView The scroll view
	 * @param button The button
	 */
	public static void toggleLayout(Context context,
			final RelativeLayout layout, final ScrollView scrollView,
			final ImageButton button, com.appnext.appnextsdk.API.AdView adView) {
		// Only GONE counts as collapsed. An INVISIBLE layout takes the collapse branch.
		if (layout.getVisibility() == View.GONE) {
			scrollView.setVisibility(View.GONE);
			button.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			ViewUtils.animateView(context, layout, true);
			// A no-argument Handler binds to the calling thread's Looper, so this must run on a
			// thread that has one, such as the UI thread.
			Handler handler = new Handler();
			
			handler.postDelayed(new ScrollShowRunnable(scrollView, context, button),300);
			
		} else {
			ViewUtils.animateView(context, button, false);
			Handler handler = new Handler();
			handler.postDelayed(new ScrollHideRunnable(button, scrollView, context, layout),300);		
					}
	}


	/**
	 * Does nothing unless a reward is pending and a whitelist reward string exists. When the named
	 * package is installed, it adds the amount to the bonus, clears the pending reward, saves,
	 * deletes the remapp.s file, and shows and pulses the amount.
	 */
	public static void applyPendingReward(Context context,
			CleanerStats mSettings, final TextView textView) {
		if (mSettings.getPendingReward() != 0) {
			String whitelistreward = null;
			whitelistreward = WhitelistStore.getWhitelistReward(context);
			if (whitelistreward != null) {
				Double rewardmb = null;
				String packname = null;
				// Format: "<package>#<amount>;" or just "<package>"
				if (whitelistreward.contains("#")) {
					// For example, "com.a.b#1.5;" gives the package "com.a.b" and the amount
					// substring "1.5", which becomes 1500.0. A ';' must follow the '#', or
					// substring throws. A string without '#' is taken as a package name with 1000.
					packname = whitelistreward.substring(0,
							whitelistreward.indexOf("#"));
					rewardmb = 1000 * Double.parseDouble(whitelistreward
							.substring(whitelistreward.indexOf("#") + 1,
									whitelistreward.indexOf(";")));
				} else {
					packname = whitelistreward;
					rewardmb = 1000.00;
				}
				List<PackageInfo> packages = CleanerUtils
						.getInstalledPackages(context);
				// Each installed package whose name matches credits the reward. The bonus is
				// stored as the int part of the amount.
				for (int i = 0; i < packages.size(); i++) {
					if (packages.get(i).packageName.equals(packname)) {
						mSettings.setRewardBonus(mSettings.getRewardBonus()
								+ rewardmb.intValue());
						mSettings.setPendingReward(0);
						mSettings.save(false);
						File file = new File(
								WhitelistStore.getStorageDir(context)
										+ "/remapp.s");
						if (file.exists()) {
							file.delete();
						}

						// For example, an amount of 1500.0 displays as "1500!!".
						textView.setText(rewardmb.intValue() + "!!");
						ViewUtils.animateText(context, textView);
						Handler resultDelayMoveHandler = new Handler();
						Runnable removeResultRunnable = new ResultTextUpdater(context, textView);
						AnalyticsTracker.track("start");
						// The same runnable is posted at 1, 2 and 3 seconds, so the text animation
						// plays three more times after the immediate call.
						resultDelayMoveHandler.postDelayed(removeResultRunnable,
								1000);
						resultDelayMoveHandler.postDelayed(removeResultRunnable,
								2000);
						resultDelayMoveHandler.postDelayed(removeResultRunnable,
								3000);
					}
				}
			}

		}
	}


	/**
	 * Sets expanded to false when the layout is VISIBLE and to true when it is GONE or INVISIBLE.
	 */
	public static void updateExpandedState(AnimationState animationState, RelativeLayout layout) {
		if (layout.getVisibility() == View.VISIBLE) {
			animationState.expanded = false;
		} else {
			animationState.expanded = true;
		}
	}

}
