/*
 * Turns CleanerStats counters into a weighted score, adds stacked bonuses when four achievement
 * kinds pass their level thresholds, and maps the score onto the THRESHOLDS ladder to pick a rank.
 * The constructor does all the work: it loads the rank's name and three icon variants from
 * resource arrays and computes progress toward the next threshold, and the getters only read that
 * state. Static helpers give per-kind level limits, turn notification stats into level digits and
 * join those digits into a code.
 */
package com.melvonia.cleaner.ranking;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.utils.AppStoreUtils;

public class RankCalculator {

    /**
     * Filled from R.array.rank1; its last index is the highest rank that the rank loop and
     * isTopRank allow.
     */
    public String[] rankNames;

    /**
     * Upper score bound of each rank: rank i covers scores above THRESHOLDS[i - 1] up to
     * THRESHOLDS[i].
     */
    private static final int[] THRESHOLDS = {300, 1500, 3000, 7000, 13000, 25000, 50000, 100000, 200000, 999999};
    private long score;
    private String rankName;
    private int rankIndex;
    private Drawable icon;
    private Drawable iconBig;
    private int threshold;
    /**
     * Progress through the current rank, computed in updateRank from the score's position within
     * that rank's span.
     */
    private int progress;

    private Drawable iconWhite;
    public RankCalculator(Context ctx, CleanerStats stats) {
        long appsClosed = stats.getAppsClosed();
        int timesLevel = CleanerStats.toTimeLevel(stats.getTimeSaved());
        long cleanReminderCount = stats.getCleanReminderCount();
        long memClean = stats.getTotalFreedMemory();
        long spaceClean = stats.getTotalCleanedMb();
        long whitelistCount = stats.getWhitelistCount();
        long installedCount = stats.getInstalledCount();

        final long MEGABYTE = 1024L * 1024L;
        // Converts bytes to whole megabytes by integer division, so 1.5 MB becomes 1.
        if (memClean != 0) memClean /= MEGABYTE;

        // Long integer arithmetic. Example: 100 apps closed, 2 reminders, time level 3, 200 MB, space
        // 1000, 1 whitelist entry and 5 installs give 100 + 50 + 3 + 100 + 20 + 1000 + 5 = 1278.
        score = appsClosed * 1 + cleanReminderCount * 25 + timesLevel * 1 +
                memClean * 1 / 2  + spaceClean * 1 / 50
                + whitelistCount * 1000 + installedCount;
        // Time saved is in milliseconds, checked against kind-1 limits of 1 day, 100 hours and
        // 1000 hours; passing all three adds 13000.
        if (stats.getTimeSaved() > getThreshold(1, '1')) {
            score += 1000;
            if (stats.getTimeSaved() > getThreshold(1, '2')) {
                score += 2000;

                if (stats.getTimeSaved() > getThreshold(1, '3')) {
                    score += 10000;
                }
            }
        }

        // Kind 2 limits are 1000 (the fallback), 5000 and 10000; each inner check runs only after
        // the outer one passes.
        if (stats.getTotalCleanedMb() > getThreshold(2, '1')) {
            score += 1000;
            if (stats.getTotalCleanedMb() > getThreshold(2, '2')) {
                score += 2000;

                if (stats.getTotalCleanedMb() > getThreshold(2, '3')) {
                    score += 3000;
                }
            }
        }

        // Same limits as kind 2 but larger bonuses, up to 16000 in total.
        if (stats.getAppsClosed() > getThreshold(3, '1')) {
            score += 1000;
            if (stats.getAppsClosed() > getThreshold(3, '2')) {
                score += 5000;

                if (stats.getAppsClosed() > getThreshold(3, '3')) {
                    score += 10000;
                }
            }
        }

        // Kind 4 limits are 100, 500 and the 1000 fallback.
        if (stats.getAutoCleanUpCount() > getThreshold(4, '1')) {
            score += 1000;
            if (stats.getAutoCleanUpCount() > getThreshold(4, '2')) {
                score += 2000;

                if (stats.getAutoCleanUpCount() > getThreshold(4, '3')) {
                    score += 3000;
                }
            }
        }

        updateRank(ctx, score);
    }

    // Threshold of an achievement kind (1-4) for a level ('1'-'3'); kind 1 is in milliseconds.
    public static float getThreshold(int kind, char level) {
        if (kind == 1) {
            // Time limits in milliseconds: 86,400,000 for level '1' and 360,000,000 for level '2',
            // both within int range.
            if (level == '1') {
                return 24 * 60 * 60 * 1000;
            } else if (level == '2') {
                return 100 * 60 * 60 * 1000;
            } else if (level == '3') {
                // 1000 hours is 3,600,000,000 ms, beyond int range, so the long literal keeps the
                // product from overflowing.
                return 1000L * 60 * 60 * 1000;
            }
        } else if (kind == 3) {
            if (level == '2') {
                return 5000;
            } else if (level == '3') {
                return 10000;
            }
        } else if (kind == 2) {
            if (level == '2') {
                return 5000;
            } else if (level == '3') {
                return 10000;
            }
        } else if (kind == 4) {
            if (level == '1') {
                return 100;
            } else if (level == '2') {
                return 500;
            }
        }
        // Fallback for every unmatched pair, such as level '1' of kinds 2 and 3, level '3' of kind
        // 4, or an unknown kind.
        return 1000;
    }

    /**
     * Gives a level digit from the notification-stats entry under noti_id; null stats or a missing
     * entry gives "0". Comparisons are strict, so with kind 4 a value of exactly 500 gives "1".
     */
    public static String levelCode(int kind, CleanerStats stats, int noti_id) {
        if (stats != null) {
            if (stats.getNotificationStats().get(noti_id) == null) {
                return "0";
            }
            if (kind == 1) {
                if (stats.getNotificationStats().get(noti_id) >
                        getThreshold(kind, '3')) {
                    return "3";
                } else if (stats.getNotificationStats().get(noti_id) >
                        getThreshold(kind, '2')) {
                    return "2";
                } else if (stats.getNotificationStats().get(noti_id) >
                        getThreshold(kind, '1')) {
                    return "1";
                }
            } else if (kind == 4) {
                // Kind 4 uses literal limits equal to its getThreshold values; other kinds fall to
                // 1000, 5000 and 10000.
                if (stats.getNotificationStats().get(noti_id) > 1000) {
                    return "3";
                } else if (stats.getNotificationStats().get(noti_id) > 500) {
                    return "2";
                } else if (stats.getNotificationStats().get(noti_id) > 100) {
                    return "1";
                }
            } else {
                if (stats.getNotificationStats().get(noti_id) > 10000) {
                    return "3";
                } else if (stats.getNotificationStats().get(noti_id) > 5000) {
                    return "2";
                } else if (stats.getNotificationStats().get(noti_id) > 1000) {
                    return "1";
                }
            }
        }
        return "0";
    }

    // A leading "0" followed by the level of each of the four achievement kinds.
    public static String buildCode(CleanerStats stats) {
        // Null stats give "00000"; otherwise each of the four digits after the leading "0" is 0 to
        // 3, as in "03120".
        String code = "0";
        code = code + levelCode(1, stats, 4);
        code = code + levelCode(2, stats,
                8);
        code = code + levelCode(3, stats, 1);
        code = code + levelCode(4, stats,
                5);
        return code;
    }

    private void updateRank(Context ctx,
                            long score) {
        Resources res = ctx.getResources();
        rankNames = res.getStringArray(R.array.rank1);
        // Each TypedArray is recycled once its drawable has been read below.
        TypedArray rankIconList = res.obtainTypedArray(R.array.rank_icons);
        TypedArray rankIconWhiteList = res.obtainTypedArray(R.array.rank_icons_white);
        TypedArray rankIconBigList = res.obtainTypedArray(R.array.rank_icons_big);
        int rank;
        // Advances while the score exceeds the current threshold and also stops at the last rank
        // name. Example: 1278 passes 300 but not 1500, so the rank is 1; a score of 0 stays at
        // rank 0.
        for (rank = 0; rank < THRESHOLDS.length && score > THRESHOLDS[rank]; rank++) {
            if (rank >= rankNames.length - 1) {
                // Reached highest rank, stop here
                break;
            }
        }

        // Apply rank properties
        rankIndex = rank;
        // The same index reads all three icon arrays, so they must line up with rankNames.
        rankName = rankNames[rank];
        icon = rankIconList.getDrawable(rank);
        iconWhite= rankIconWhiteList.getDrawable(rank);
        iconBig = rankIconBigList.getDrawable(rank);
        rankIconList.recycle();
        rankIconWhiteList.recycle();
        rankIconBigList.recycle();
        threshold = THRESHOLDS[rank];

        // Calculate progress
        long relativeScore = score - (rankIndex > 0 && rankIndex < THRESHOLDS.length ? THRESHOLDS[rankIndex - 1] : 0);
        // Example for 1278 at rank 1: relative score is 1278 - 300 = 978, and relative threshold
        // is 1500 - 300 = 1200.
        long relativeThreshold = threshold - (rank > 0 ? THRESHOLDS[rank - 1] : 0);
        if (relativeThreshold != 0) {
            // Integer division runs before the final × 10, so progress moves in steps of 10.
            // Example: (9780 / 1200) × 10 = 80.
            progress = AppStoreUtils.clampToInt((relativeScore * 10) / (relativeThreshold) * 10);
        }
    }

    /**
     * Top means the index of the last entry in rankNames, the point where the rank loop stops.
     */
    public static boolean isTopRank(Context context, RankCalculator rankCalculator) {
        return rankCalculator.rankIndex
                == rankCalculator.rankNames.length - 1;
    }

    public int getRank() {
        return rankIndex;
    }

    public String getRankName() {
        return rankName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Drawable getIconBig() {
        return iconBig;
    }

    public Drawable getIconWhite() {
        return iconWhite;
    }

    public int getProgress() {
        return progress;
    }

    public long getScore() {
        return score;
    }

    /**
     * The score the current rank must exceed to reach the next one.
     */
    public int getNextThreshold() {
        return threshold;
    }
}
