package com.melvonia.cleaner.data;

import android.content.Context;

import java.util.HashMap;

/**
 * The cumulative cleaning statistics, kept in stats.s under WhitelistStore's storage directory as
 * a map of numbered values. Keys 1, 4, 5 and 8 are the four achievements that RankCalculator
 * reads from getNotificationStats().
 */
public class CleanerStats {
    private static final String FILE = "stats.s";
    private static final int APPS_CLOSED = 1;
    private static final int FREED_MEMORY = 2;
    private static final int CLEAN_COUNT = 3;
    private static final int TIME_SAVED = 4;
    private static final int AUTO_CLEANUPS = 5;
    private static final int HIGHEST_PERCENTAGE = 6;
    private static final int LAST_ACTION_TIME = 7;
    private static final int CLEANED_MB = 8;
    private static final int LAST_RANK = 9;
    private static final int LAST_CLEANED = 10;
    private static final int LIKE_PROMPT_STATE = 11;
    private static final int PENDING_REWARD = 12;
    private static final int REWARD_BONUS = 13;
    private static final int RATED = 14;
    private static final int SHOW_RATE_PROMPT = 15;
    private static final int INSTALLED_APPS_SIZE = 16;
    private static final int WHITELIST_COUNT = 17;
    private static final int INSTALLED_COUNT = 18;
    private static final int LAST_RUN = 19;

    private final Context context;
    private final HashMap<Integer, Long> statsData;
    private final HashMap<Integer, Long> values;

    @SuppressWarnings("unchecked")
    public CleanerStats(Context context) {
        this.context = context;
        Object stored = WhitelistStore.readObject(context, FILE);
        statsData = stored instanceof HashMap ? (HashMap<Integer, Long>) stored : null;
        values = statsData != null ? statsData : new HashMap<Integer, Long>();
    }

    /** Writes stats.s; an action (a clean, a junk deletion...) also becomes the last action time. */
    public void save(boolean action) {
        if (action) {
            values.put(LAST_ACTION_TIME, System.currentTimeMillis());
        }
        WhitelistStore.writeObject(context, FILE, values);
    }

    /** Drops the changes not yet saved: the values are read again from stats.s. */
    @SuppressWarnings("unchecked")
    public void reset() {
        Object stored = WhitelistStore.readObject(context, FILE);
        values.clear();
        if (stored instanceof HashMap) {
            values.putAll((HashMap<Integer, Long>) stored);
        }
    }

    /** The stored map, or null when no stats have been saved yet. */
    public HashMap<Integer, Long> getStatsData() {
        return statsData;
    }

    /** Achievement values by stats key; keys never set are absent. */
    public HashMap<Integer, Long> getNotificationStats() {
        return values;
    }

    private long get(int key) {
        Long v = values.get(key);
        return v == null ? 0 : v;
    }

    private void set(int key, long value) {
        values.put(key, value);
    }

    /** Whole hours of a duration in milliseconds. */
    public static int toTimeLevel(long millis) {
        return (int) (millis / 3600000L);
    }

    /** Achievement 1 to 4: time saved (hours), MB cleaned, apps closed, auto clean-ups. */
    public long getAchievementValue(int achievement) {
        switch (achievement) {
            case 1: return getSchedulerTotalHours();
            case 2: return getTotalCleanedMb();
            case 3: return getAppsClosed();
            case 4: return getAutoCleanUpCount();
            default: return 0;
        }
    }

    public long getAppsClosed() { return get(APPS_CLOSED); }
    public void setAppsClosed(long n) { set(APPS_CLOSED, n); }
    public long getTotalFreedMemory() { return get(FREED_MEMORY); }
    public void setTotalFreedMemory(long bytes) { set(FREED_MEMORY, bytes); }
    public long getCleanReminderCount() { return get(CLEAN_COUNT); }
    public void incrementCleanCount() { set(CLEAN_COUNT, get(CLEAN_COUNT) + 1); }
    public long getTimeSaved() { return get(TIME_SAVED); }
    public void setTimeSaved(long millis) { set(TIME_SAVED, millis); }
    public long getSchedulerTotalHours() { return toTimeLevel(getTimeSaved()); }
    public long getAutoCleanUpCount() { return get(AUTO_CLEANUPS); }
    public void setAutoCleanUpCount(long n) { set(AUTO_CLEANUPS, n); }
    public int getHighestPercentage() { return (int) get(HIGHEST_PERCENTAGE); }
    public void setHighestPercentage(int percent) { set(HIGHEST_PERCENTAGE, percent); }
    public long getLastActionTime() { return get(LAST_ACTION_TIME); }
    public long getTotalCleanedMb() { return get(CLEANED_MB); }
    public void setTotalCleanedMb(long mb) { set(CLEANED_MB, mb); }
    public int getLastRank() { return (int) get(LAST_RANK); }
    public void setLastRank(int rank) { set(LAST_RANK, rank); }
    public long getLastCleaned() { return get(LAST_CLEANED); }
    public void setLastCleaned(long cleaned) { set(LAST_CLEANED, cleaned); }
    public long getLikePromptState() { return get(LIKE_PROMPT_STATE); }
    public void setLikePromptState(long state) { set(LIKE_PROMPT_STATE, state); }
    public long getPendingReward() { return get(PENDING_REWARD); }
    public void setPendingReward(long reward) { set(PENDING_REWARD, reward); }
    public long getRewardBonus() { return get(REWARD_BONUS); }
    public void setRewardBonus(long bonus) { set(REWARD_BONUS, bonus); }
    public void setRated(long rated) { set(RATED, rated); }
    public void setShowRatePrompt(boolean show) { set(SHOW_RATE_PROMPT, show ? 1 : 0); }
    public long getInstalledAppsSize() { return get(INSTALLED_APPS_SIZE); }
    public void setInstalledAppsSize(long bytes) { set(INSTALLED_APPS_SIZE, bytes); }
    public long getWhitelistCount() { return get(WHITELIST_COUNT); }
    public long getInstalledCount() { return get(INSTALLED_COUNT); }
    public void setLastRun(long time) { set(LAST_RUN, time); }
}
