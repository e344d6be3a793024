/*
 * Binds the result screen for a given rank. showResult is the entry point. It fills the rank title
 * and icon, then takes one of two branches: the five-star branch shows the rate panel, and the
 * other branch shows medals, bars, statistic values and the screenshot button. Both branches then
 * rebuild the row of rank icons and wire the share button. The private helpers depend on views
 * that the result layout contains. The static appContext is shared with RateNowClickListener.
 */
package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.ranking.RankCalculator;
import com.melvonia.cleaner.utils.AppStoreUtils;
import com.melvonia.cleaner.utils.ViewUtils;
import com.melvonia.cleaner.views.FlowLayout;

public class ResultBinder {

	/**
	 * Set on every showResult call and read later by RateNowClickListener, so it holds the context
	 * of the most recent call.
	 */
	static Context appContext;

	/**
	 * Public so other screens can attach the same share-dialog behaviour to their own button.
	 */
	public static void bindBragClick(final Context context, final View button,
			final CleanerStats cleanerStats) {
		button.setOnClickListener(new BragClickListener(context, cleanerStats));
	}

	/**
	 * Writes ": " followed by the statistic value for achievements 1 to 4 into their labels. A
	 * value of 12 shows as ": 12".
	 */
	private static void setStatValues(final Context context,
			LinearLayout resultScreen, CleanerStats cleanerStats) {
		TextView tvBar1Current = (TextView) resultScreen
				.findViewById(R.id.tvAchievement1Current);
		tvBar1Current.setText(": " + (cleanerStats.getAchievementValue(1)));
		TextView tvBar2Current = (TextView) resultScreen
				.findViewById(R.id.tvAchievement2Current);
		tvBar2Current.setText(": " + (cleanerStats.getAchievementValue(2)));
		TextView tvBar3Current = (TextView) resultScreen
				.findViewById(R.id.tvAchievement3Current);
		tvBar3Current.setText(": " + (cleanerStats.getAchievementValue(3)));
		TextView tvBar4Current = (TextView) resultScreen
				.findViewById(R.id.tvAchievement4Current);
		tvBar4Current.setText(": " + (cleanerStats.getAchievementValue(4)));
	}

	/**
	 * Medals are bound right away, while the progress bars are filled by AchievementBarUpdater 100
	 * ms later. The no-argument Handler uses the calling thread's Looper, so this must run on a
	 * thread that has one, such as the UI thread. The achiev argument selects which achievement
	 * icon pulses as newly earned, and 0 means none.
	 */
	private static void bindAchievements(final Context context,
			LinearLayout resultScreen, final CleanerStats cleanerStats,
			long achiev) {
		Handler h = new Handler();
		h.postDelayed(new AchievementBarUpdater(resultScreen, cleanerStats),
				100);
		// Characters 1..4 hold the medal level of each achievement ('1' bronze, '2' silver, '3' gold)
		String achString = RankCalculator.buildCode(cleanerStats);
		// Index 0 of the code is not read here; the code must be at least five characters long, or
		// charAt throws StringIndexOutOfBoundsException.
		char achiev1 = achString.charAt(1);
		char achiev2 = achString.charAt(2);
		char achiev3 = achString.charAt(3);
		char achiev4 = achString.charAt(4);

		// The variable numbers follow layout order, not achievement order. Achievement 2, junk,
		// drives ivAchievement4, the junk medal. Achievement 4, auto-clean, drives ivAchievement2,
		// the auto medal.
		ImageView ivAchievement1 = (ImageView) resultScreen
				.findViewById(R.id.ivAchievGoodNightMedal);
		ImageView ivAchievement2 = (ImageView) resultScreen
				.findViewById(R.id.ivAchievAutoMedal);
		ImageView ivAchievement3 = (ImageView) resultScreen
				.findViewById(R.id.ivAchievKillerMedal);
		ImageView ivAchievement4 = (ImageView) resultScreen
				.findViewById(R.id.ivAchievJunkMedal);

		// Each achievement switch has the same shape. Level '1' shows the bronze medal with the
		// _silver description. Levels '2' and '3' both use the _gold description and differ only
		// in medal drawable. Any other character, such as '0', leaves the title, icon, description
		// and medal as the layout defines them.
		switch (achiev1) {
		case '1':
			((TextView) resultScreen.findViewById(R.id.tvAchievTitle1))
					.setText(context.getString(R.string.achiev_used_scheduler));
			((ImageView) resultScreen.findViewById(R.id.ivAchievGoodNight))
					.setImageResource(R.drawable.ic_autoclean);
			((TextView) resultScreen
					.findViewById(R.id.tvAchievementSchedulerDescription))
					.setText(context
							.getString(R.string.achiev_used_scheduler_description_silver));
			ivAchievement1.setVisibility(View.VISIBLE);
			ivAchievement1.setImageResource(R.drawable.ic_achievement_bronze);
			break;
		case '2':
			((TextView) resultScreen.findViewById(R.id.tvAchievTitle1))
					.setText(context.getString(R.string.achiev_used_scheduler));
			((ImageView) resultScreen.findViewById(R.id.ivAchievGoodNight))
					.setImageResource(R.drawable.ic_autoclean);
			((TextView) resultScreen
					.findViewById(R.id.tvAchievementSchedulerDescription))
					.setText(context
							.getString(R.string.achiev_used_scheduler_description_gold));
			ivAchievement1.setVisibility(View.VISIBLE);
			ivAchievement1.setImageResource(R.drawable.ic_achievement_silver);
			break;
		case '3':
			((TextView) resultScreen.findViewById(R.id.tvAchievTitle1))
					.setText(context.getString(R.string.achiev_used_scheduler));
			((ImageView) resultScreen.findViewById(R.id.ivAchievGoodNight))
					.setImageResource(R.drawable.ic_autoclean);
			((TextView) resultScreen
					.findViewById(R.id.tvAchievementSchedulerDescription))
					.setText(context
							.getString(R.string.achiev_used_scheduler_description_gold));
			ivAchievement1.setVisibility(View.VISIBLE);
			ivAchievement1.setImageResource(R.drawable.ic_achievement_gold);
			break;
		}
		switch (achiev2) {
		case '1':
			((TextView) resultScreen.findViewById(R.id.tvAchievTitle2))
					.setText(context.getString(R.string.achiev_junk_deleted));
			((ImageView) resultScreen.findViewById(R.id.ivAchievJunk))
					.setImageResource(R.drawable.ic_findjunk);
			((TextView) resultScreen
					.findViewById(R.id.tvAchievementJunkFinderDescription))
					.setText(context
							.getString(R.string.achiev_junk_deleted_description_silver));
			ivAchievement4.setVisibility(View.VISIBLE);
			ivAchievement4.setImageResource(R.drawable.ic_achievement_bronze);
			break;
		case '2':
			((TextView) resultScreen.findViewById(R.id.tvAchievTitle2))
					.setText(context.getString(R.string.achiev_junk_deleted));
			((ImageView) resultScreen.findViewById(R.id.ivAchievJunk))
					.setImageResource(R.drawable.ic_findjunk);
			((TextView) resultScreen
					.findViewById(R.id.tvAchievementJunkFinderDescription))
					.setText(context
							.getString(R.string.achiev_junk_deleted_description_gold));
			ivAchievement4.setVisibility(View.VISIBLE);
			ivAchievement4.setImageResource(R.drawable.ic_achievement_silver);
			break;
		case '3':
			((TextView) resultScreen.findViewById(R.id.tvAchievTitle2))
					.setText(context.getString(R.string.achiev_junk_deleted));
			((ImageView) resultScreen.findViewById(R.id.ivAchievJunk))
					.setImageResource(R.drawable.ic_findjunk);
			((TextView) resultScreen
					.findViewById(R.id.tvAchievementJunkFinderDescription))
					.setText(context
							.getString(R.string.achiev_junk_deleted_description_gold));
			ivAchievement4.setVisibility(View.VISIBLE);
			ivAchievement4.setImageResource(R.drawable.ic_achievement_gold);
			break;
		}
		switch (achiev3) {
		case '1':
			((TextView) resultScreen.findViewById(R.id.tvAchievTitle3))
					.setText(context.getString(R.string.achiev_stopped_apps));
			((ImageView) resultScreen.findViewById(R.id.ivAchievKiller))
					.setImageResource(R.drawable.ic_achievement_apps_done);
			((TextView) resultScreen
					.findViewById(R.id.tvAchievementCloseAppsDescription))
					.setText(context
							.getString(R.string.achiev_stopped_apps_description_silver));
			ivAchievement3.setVisibility(View.VISIBLE);
			ivAchievement3.setImageResource(R.drawable.ic_achievement_bronze);
			break;
		case '2':
			((TextView) resultScreen.findViewById(R.id.tvAchievTitle3))
					.setText(context.getString(R.string.achiev_stopped_apps));
			((ImageView) resultScreen.findViewById(R.id.ivAchievKiller))
					.setImageResource(R.drawable.ic_achievement_apps_done);
			((TextView) resultScreen
					.findViewById(R.id.tvAchievementCloseAppsDescription))
					.setText(context
							.getString(R.string.achiev_stopped_apps_description_gold));
			ivAchievement3.setVisibility(View.VISIBLE);
			ivAchievement3.setImageResource(R.drawable.ic_achievement_silver);
			break;
		case '3':
			((TextView) resultScreen.findViewById(R.id.tvAchievTitle3))
					.setText(context.getString(R.string.achiev_stopped_apps));
			((ImageView) resultScreen.findViewById(R.id.ivAchievKiller))
					.setImageResource(R.drawable.ic_achievement_apps_done);
			((TextView) resultScreen
					.findViewById(R.id.tvAchievementCloseAppsDescription))
					.setText(context
							.getString(R.string.achiev_stopped_apps_description_gold));
			ivAchievement3.setVisibility(View.VISIBLE);
			ivAchievement3.setImageResource(R.drawable.ic_achievement_gold);
			break;
		}
		switch (achiev4) {
		case '1':
			((TextView) resultScreen.findViewById(R.id.tvAchievTitle4))
					.setText(context.getString(R.string.achiev_auto_clean));
			((ImageView) resultScreen.findViewById(R.id.ivAchievAutomatic))
					.setImageResource(R.drawable.ic_autoclean);
			((TextView) resultScreen
					.findViewById(R.id.tvAchievementAutomaticDescription))
					.setText(context
							.getString(R.string.achiev_auto_clean_description_silver));
			ivAchievement2.setVisibility(View.VISIBLE);
			ivAchievement2.setImageResource(R.drawable.ic_achievement_bronze);
			break;
		case '2':
			((TextView) resultScreen.findViewById(R.id.tvAchievTitle4))
					.setText(context.getString(R.string.achiev_auto_clean));
			((ImageView) resultScreen.findViewById(R.id.ivAchievAutomatic))
					.setImageResource(R.drawable.ic_autoclean);
			((TextView) resultScreen
					.findViewById(R.id.tvAchievementAutomaticDescription))
					.setText(context
							.getString(R.string.achiev_auto_clean_description_gold));
			ivAchievement2.setVisibility(View.VISIBLE);
			ivAchievement2.setImageResource(R.drawable.ic_achievement_silver);
			break;
		case '3':
			((TextView) resultScreen.findViewById(R.id.tvAchievTitle4))
					.setText(context.getString(R.string.achiev_auto_clean));
			((ImageView) resultScreen.findViewById(R.id.ivAchievAutomatic))
					.setImageResource(R.drawable.ic_autoclean);
			((TextView) resultScreen
					.findViewById(R.id.tvAchievementAutomaticDescription))
					.setText(context
							.getString(R.string.achiev_auto_clean_description_gold));
			ivAchievement2.setVisibility(View.VISIBLE);
			ivAchievement2.setImageResource(R.drawable.ic_achievement_gold);
			break;
		}
		// For example, achiev = 3 pulses the Killer icon and changes the section header to the
		// new-achievement text. A nonzero value outside 1 to 4 pulses nothing but still changes
		// the header.
		if (achiev != 0) {
			switch (AppStoreUtils.clampToInt(achiev)) {
			case 1:
				ViewUtils
						.pulse(context,
								resultScreen
										.findViewById(R.id.ivAchievGoodNight),
								true, 8);
				break;
			case 2:
				ViewUtils.pulse(context,
						resultScreen.findViewById(R.id.ivAchievJunk), true, 8);
				break;
			case 3:
				ViewUtils.pulse(context,
						resultScreen.findViewById(R.id.ivAchievKiller), true, 8);
				break;
			case 4:
				ViewUtils
						.pulse(context,
								resultScreen
										.findViewById(R.id.ivAchievAutomatic),
								true, 8);
				break;
			}
			((TextView) resultScreen.findViewById(R.id.tvAchievements))
					.setText(context.getString(R.string.new_achievement));
		}
	}

	/**
	 * Adds one tappable icon per rank reached, taking icon i from the rank_icons array. Rank 3
	 * adds icons 0, 1 and 2. Rank 0 or below adds none.
	 */
	private static void fillRankIcons(final Context context,
			LinearLayout resultScreen, RankCalculator rankingInfo) {

		int numRanks = rankingInfo.getRank();
		FlowLayout fl = (FlowLayout) resultScreen
				.findViewById(R.id.flRankingPics);
		TypedArray rankIcons = context.getResources().obtainTypedArray(
				R.array.rank_icons);
		// Clearing first keeps repeated showResult calls from stacking a second row of icons.
		fl.removeAllViews();
		for (int i = 0; i < numRanks; i++) {
			ImageView iv = new ImageView(context);
			iv.setImageDrawable(rankIcons.getDrawable(i));
			fl.addView(iv);
			iv.setOnClickListener(new RankIconClickListener(context));
		}
		// The TypedArray is returned to the system once all drawables are taken and must not be
		// used after this.
		rankIcons.recycle();
		fl.invalidate();
	}

	/**
	 * A fresh CleanerStats is built on each call and shared by every listener bound here.
	 * appContext is assigned before any binding, so the rate listener always finds it set.
	 */
	public static void showResult(final Context context,
			LinearLayout resultScreen, RankCalculator rankingInfo,
			long achiev, boolean is_fiveStars) {
		TextView tvResultRank = (TextView) resultScreen
				.findViewById(R.id.tvResultRank);
		ImageView ivResultRank = (ImageView) resultScreen
				.findViewById(R.id.ivResultRank);
		TextView btnBrag = (TextView) resultScreen.findViewById(R.id.btnBrag);
		LinearLayout fiveStars = (LinearLayout) resultScreen
				.findViewById(R.id.liLaFiveStars);
		LinearLayout achievements = (LinearLayout) resultScreen
				.findViewById(R.id.liLaAchievements);
		LinearLayout shareRank = (LinearLayout) resultScreen
				.findViewById(R.id.btnShareRank);
		CleanerStats cleanerStats = new CleanerStats(context);
		appContext = context;

		// Produces "<rank1 text> 3: <name>" for rank 3. ResultPanel later copies this text into
		// its title for level 2.
		tvResultRank.setText(context.getString(R.string.rank1) + " "
				+ (rankingInfo.getRank()) + ": " + (rankingInfo.getRankName()));
		ivResultRank.setImageDrawable(rankingInfo.getIcon());
		// The five-star branch hides the rank icons, achievements and screenshot button and binds
		// only the rate button. The other branch shows the achievements and rank icons and binds
		// medals, values and the screenshot button.
		if (is_fiveStars) {
			resultScreen.findViewById(R.id.flRankingPics).setVisibility(
					View.GONE);
			fiveStars.setVisibility(View.VISIBLE);
			achievements.setVisibility(View.GONE);
			btnBrag.setVisibility(View.GONE);
			bindRateButton(resultScreen, cleanerStats);
		} else {
			fiveStars.setVisibility(View.GONE);
			achievements.setVisibility(View.VISIBLE);
			resultScreen.findViewById(R.id.flRankingPics).setVisibility(
					View.VISIBLE);
			bindAchievements(context, resultScreen, cleanerStats, achiev);
			setStatValues(context, resultScreen, cleanerStats);
			bindSnapButton(context, btnBrag);
		}
		// Runs in both branches, so the icon row is rebuilt even when the five-star branch has
		// hidden it.
		fillRankIcons(context, resultScreen, rankingInfo);
		bindBragClick(context, shareRank, cleanerStats);
	}

	/**
	 * The button is shown only on API 14 (ICE_CREAM_SANDWICH) and later, labelled use or get
	 * depending on whether the screenshot app is installed. The listener is attached on every
	 * version.
	 */
	private static void bindSnapButton(final Context context, TextView btnBrag) {
		int sdk = Build.VERSION.SDK_INT;
		// Checked once at bind time. The listener keeps this flag, so installing the app later
		// changes nothing until the screen is bound again.
		final boolean snappyInstalled = AppStoreUtils
				.isSnapInstalled(context);
		if (sdk >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			btnBrag.setVisibility(View.VISIBLE);
			if (snappyInstalled) {
				btnBrag.setText(context.getString(R.string.use_snap));
			} else {
				btnBrag.setText(context.getString(R.string.get_snap));
			}
		} else {
			btnBrag.setVisibility(View.GONE);
		}
		btnBrag.setOnClickListener(new SnapButtonListener(snappyInstalled,
				context));
	}

	private static void bindRateButton(LinearLayout resultScreen,
			CleanerStats cleanerStats) {
		Button btnRate = (Button) resultScreen.findViewById(R.id.btnRateNow);
		btnRate.setOnClickListener(new RateNowClickListener(cleanerStats));
	}

}
