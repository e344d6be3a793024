/*
 * Fills the four achievement progress bars on the result screen from the cleaner statistics.
 * ResultBinder posts it on a Handler 100 ms after binding the medals, and it runs on that
 * Handler's thread. Each bar gets a type from 1 to 4, its statistic, and the check-mark and title
 * views that sit next to it.
 */
package com.melvonia.cleaner.main.result;

import android.widget.LinearLayout;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.ranking.AchievementBar;

/**
 * Holds the screen and statistics given at construction, and reads the statistic values only when
 * run() executes, not when the task is posted.
 */
final class AchievementBarUpdater implements Runnable {
	final LinearLayout resultScreen;
	final CleanerStats cleanerStats;

	AchievementBarUpdater(LinearLayout resultScreen, CleanerStats cleanerStats) {
		this.resultScreen = resultScreen;
		this.cleanerStats = cleanerStats;
	}

	@Override
	public void run() {
		// The bars are filled in order 1 to 4 inside one try block. A bad cast or a missing view
		// therefore skips every bar after the failing one.
		try {
			AchievementBar bar1;
			bar1 = (AchievementBar) resultScreen
					.findViewById(R.id.achievementRange1);
			bar1.setAchievementType(1);
			bar1.updateRangeBar(
					cleanerStats.getTimeSaved(),
					resultScreen.findViewById(R.id.ivCheck1),
					resultScreen
							.findViewById(R.id.tvAchievTitle1));
			bar1 = (AchievementBar) resultScreen
					.findViewById(R.id.achievementRange2);
			bar1.setAchievementType(2);
			bar1.updateRangeBar(cleanerStats.getTotalCleanedMb(),
					resultScreen.findViewById(R.id.ivCheck2),
					resultScreen
							.findViewById(R.id.tvAchievTitle2));
			bar1 = (AchievementBar) resultScreen
					.findViewById(R.id.achievementRange3);
			bar1.setAchievementType(3);
			bar1.updateRangeBar(cleanerStats.getAppsClosed(),
					resultScreen.findViewById(R.id.ivCheck3),
					resultScreen
							.findViewById(R.id.tvAchievTitle3));
			bar1 = (AchievementBar) resultScreen
					.findViewById(R.id.achievementRange4);
			bar1.setAchievementType(4);
			bar1.updateRangeBar(
					cleanerStats.getAutoCleanUpCount(),
					resultScreen.findViewById(R.id.ivCheck4),
					resultScreen
							.findViewById(R.id.tvAchievTitle4));
		} catch (Exception e) {
			// Failures are printed and swallowed, so a broken bar leaves the rest of the screen as
			// already bound.
			e.printStackTrace();
		}
	}
}
