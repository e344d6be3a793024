/*
 * Checks that RankCalculator derives score, rank, rank name, next threshold, progress and the
 * medal code from CleanerStats. The first test saves the stats and hands the calculator a freshly
 * loaded instance, so the expected numbers also depend on the values surviving a save and reload.
 * The second test passes an unsaved object directly and adds an auto clean-up count.
 */
package com.melvonia.cleaner.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.melvonia.cleaner.data.CleanerStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RankCalculatorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rankAndProgressFollowTheStats() {
        CleanerStats stats = new CleanerStats(context);
        stats.setAppsClosed(1000);
        stats.incrementCleanCount();
        stats.incrementCleanCount();
        stats.setTimeSaved(3 * 3600000L);
        stats.setTotalFreedMemory(200L * 1024 * 1024);
        stats.setTotalCleanedMb(1000);
        // Without this save, the new CleanerStats read below would not see these values and the
        // score would not reach 1173.
        stats.save(true);

        // 1000 + 2 * 25 + 3 + 200 / 2 + 1000 / 50 = 1173: rank 1, (1173 - 300) / (1500 - 300) = 70 %
        RankCalculator rank = new RankCalculator(context, new CleanerStats(context));
        assertEquals(1173, rank.getScore());
        assertEquals(1, rank.getRank());
        // The expected name is taken from entry 1 of the rank1 string array.
        assertEquals(context.getResources().getStringArray(com.melvonia.cleaner.R.array.rank1)[1], rank.getRankName());
        assertEquals(1500, rank.getNextThreshold());
        assertEquals(70, rank.getProgress());
        // None of the bonus-sized values are reached here, so every digit of the code is zero.
        assertEquals("00000", RankCalculator.buildCode(stats));
    }

    @Test
    public void achievementBonusesRaiseTheRankAndTheMedals() {
        CleanerStats stats = new CleanerStats(context);
        stats.setAppsClosed(20000);
        stats.setTimeSaved(1001 * 3600000L);
        stats.setTotalCleanedMb(6000);
        stats.setAutoCleanUpCount(200);

        // 20000 apps + 1001 hours + 6000 / 50 MB + bonuses 16000 + 13000 + 3000 + 1000 = 54121: rank 7
        RankCalculator rank = new RankCalculator(context, stats);
        assertEquals(54121, rank.getScore());
        assertEquals(7, rank.getRank());
        // Rank 7 is expected not to count as the top rank.
        assertFalse(RankCalculator.isTopRank(context, rank));
        assertEquals("03231", RankCalculator.buildCode(stats));
    }
}
