/*
 * Models one daily schedule: start and end times, a set of weekdays, notification text and flags.
 * It is Serializable so SchedulerStorage can keep a list of them. Static helpers act on a task
 * from outside: applyPreset fills one of four fixed presets, saveSchedule and restoreExtraData
 * sync it with the stored list by scheduleId, and isActiveNow tests the current time against its
 * window. scheduleAlarms arms two daily broadcasts to SchedulerReceiver, command 1 at the start
 * and command 2 at the end, which cancelAlarms removes; triggerNowStart and triggerNowStop send
 * the same commands at once under their own request codes.
 */
package com.melvonia.cleaner.actions.autoactions.actions.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.SchedulerStorage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SchedulerTask implements Serializable {
    private boolean active;
    private long lastRun;
    private int startHour;
    private int endHour;
    private int startMinute;
    private int endMinute;
    /**
     * Key for matching entries in SchedulerStorage and base of every PendingIntent request code
     * here: +40 and +80 for the immediate triggers, +400 and +800 for the start and stop alarms.
     */
    private int scheduleId;
    private String name;
    private String notificationText;
    /**
     * Weekdays as digits in Calendar.DAY_OF_WEEK numbering, 1 for Sunday through 7 for Saturday,
     * e.g. "23456" is Monday to Friday; read with contains, so digit order does not matter.
     */
    private String days;
    private boolean sound;
    private boolean silent;
    /**
     * Marks a task not yet in storage: saveSchedule appends it and clears the flag instead of
     * replacing an entry with the same id.
     */
    private boolean added = false;
    /**
     * Starts empty rather than null because restoreExtraData compares both the stored and the
     * given value with equals("").
     */
    private String extraData = "";
    private String tag = "";

    /**
     * Only the id is set; days stays null until set, and isActiveNow and describeDays call
     * contains on it, so days must be set before either is used.
     */
    public SchedulerTask(int scheduleId) {
        setScheduleId(scheduleId);
    }

    /**
     * Fills task in place and returns the same object; any value other than 0 to 3 leaves it
     * unchanged. Preset 0 runs 23:00 to 07:00 every day, so its window crosses midnight; preset 1
     * covers "71", Saturday and Sunday, from 00:00 to 23:59.
     */
    public static SchedulerTask applyPreset(final Context context, final SchedulerTask task, final int schedulerPreset) {
        switch (schedulerPreset) {
            case 0: {
                task.setName(context.getString(R.string.scheduler_name_night));
                task.setNotificationText(context.getString(R.string.scheduler_notif_night));
                task.setStartHour(23);
                task.setStartMinute(0);
                task.setEndHour(7);
                task.setEndMinute(0);
                task.setDays("1234567");
                task.setActive(true);
                task.setSound(true);
                task.setTag("12345678");
                break;
            }
            case 1: {
                task.setName(context.getString(R.string.scheduler_name_weekend));
                task.setNotificationText(context.getString(R.string.scheduler_notif_weekend));
                task.setStartHour(0);
                task.setStartMinute(0);
                task.setEndHour(23);
                task.setEndMinute(59);
                task.setDays("71");
                task.setActive(true);
                task.setSound(true);
                task.setTag("13467");
                break;
            }
            case 2: {
                task.setName(context.getString(R.string.scheduler_name_work));
                task.setNotificationText(context.getString(R.string.scheduler_notif_work));
                task.setStartHour(8);
                task.setStartMinute(0);
                task.setEndHour(17);
                task.setEndMinute(0);
                task.setDays("23456");
                task.setActive(true);
                task.setSound(true);
                task.setTag("14567");
                break;
            }
            case 3: {
                task.setName(context.getString(R.string.scheduler_name_home));
                task.setNotificationText(context.getString(R.string.scheduler_notif_home));
                task.setStartHour(17);
                task.setStartMinute(0);
                task.setEndHour(23);
                task.setEndMinute(0);
                task.setDays("23456");
                task.setActive(true);
                task.setSound(true);
                task.setTag("14567");
                break;
            }
        }
        return task;
    }

    /**
     * Pads times to two characters, e.g. 7 gives "07"; 10 or more is returned as is.
     */
    public static String formatTwoDigits(final int i) {
        if (i < 10) return "0" + i;
        return i + "";
    }

    /**
     * Cancels the daily alarms armed by scheduleAlarms under request codes id + 400 and id + 800.
     * AlarmManager matches on request code and intent, not on extras, so a bare intent is enough
     * here.
     */
    public static void cancelAlarms(final Context context, final SchedulerTask task) {
        final Intent startIntent = new Intent(context, SchedulerReceiver.class);
        final PendingIntent start = PendingIntent.getBroadcast(context, task.getScheduleId() + 400, startIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(start);
        final Intent stopIntent = new Intent(context, SchedulerReceiver.class);
        final PendingIntent stop = PendingIntent.getBroadcast(context, task.getScheduleId() + 800, stopIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        am.cancel(stop);
    }

    /**
     * Copies the stored extraData only when it is non-empty and the given task's is empty, so a
     * value already on the task is kept; with several matching ids the first non-empty one wins,
     * since the task is no longer empty after it.
     */
    public static void restoreExtraData(final Context context, final SchedulerTask task) {
        final ArrayList<SchedulerTask> schedulers = SchedulerStorage.loadSchedulers(context);
        for (final SchedulerTask schedule : schedulers) {
            if (schedule.getScheduleId() == task.getScheduleId()) {
                if (!schedule.getExtraData().equals("") && task.getExtraData().equals(""))
                    task.setExtraData(schedule.getExtraData());
            }
        }
    }

    public static void triggerNowStop(final Context context, final SchedulerTask task) {
        final Intent intent = new Intent(context, SchedulerReceiver.class);
        final Bundle dataBundle = new Bundle();
        // The receiver gets command 2 with "do now" set; the stop alarm in scheduleAlarms sends
        // command 2 without that flag.
        dataBundle.putBoolean("do now", true);
        dataBundle.putInt("id", task.getScheduleId());
        dataBundle.putInt("command", 2);
        intent.putExtras(dataBundle);
        // Request code id + 80 is apart from the alarms. FLAG_CANCEL_CURRENT replaces any
        // earlier PendingIntent under that code, so the newest extras are the ones sent.
        final PendingIntent stop = PendingIntent.getBroadcast(context, task.getScheduleId() + 80, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Trigger the stop immediately
        try {
            // Fires the broadcast right away; if the PendingIntent was canceled the exception is
            // only printed and nothing is sent.
            stop.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the stored list, updates it and writes all of it back. Without the added flag the
     * entry with the same id is replaced in place; if no entry has that id, the list is saved
     * unchanged and the task is not stored.
     */
    public static void saveSchedule(final Context context, final SchedulerTask task) {
        final ArrayList<SchedulerTask> schedulers = SchedulerStorage.loadSchedulers(context);
        if (!task.getAdded()) {
            // replace actual one with this
            for (SchedulerTask schedule : schedulers) {
                if (schedule.getScheduleId() == task.getScheduleId()) {
                    final int i = schedulers.indexOf(schedule);
                    // Inserting at i pushes the old entry to i + 1, and remove(schedule) then
                    // drops that object, so the new task ends up at the old index.
                    schedulers.add(i, task);
                    schedulers.remove(schedule);
                    // Needed because the list was changed inside the for-each loop; another
                    // iteration would throw ConcurrentModificationException.
                    break;
                }
            }
        } else {
            // Cleared before appending, so the stored copy is treated as existing the next time it
            // is saved.
            task.setAdded(false);
            schedulers.add(task);
        }

        SchedulerStorage.saveSchedulers(context, schedulers);
    }

    /**
     * Times are compared as minutes since midnight, e.g. 23:00 gives 1380. In either window the
     * start is inclusive and the end exclusive.
     */
    public static boolean isActiveNow(final Context context, final SchedulerTask task) {
        final Calendar calendar = Calendar.getInstance();
        final Date currentTime = new Date();
        calendar.setTime(currentTime);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        // Runs from 1 for Sunday to 7 for Saturday, the same digits used in days.
        final int day = calendar.get(Calendar.DAY_OF_WEEK);
        final long timeNow = hour * 60 + minute;
        final long startTime = task.getStartMinute() + task.getStartHour() * 60;
        final long endTime = task.getEndHour() * 60 + task.getEndMinute();
        // A window that ends before it starts crosses midnight.
        if (startTime <= endTime) {
            // Same-day window. When start equals end the range is empty, so such a task is never
            // active.
            if (task.getDays().contains("" + day) && timeNow >= startTime && timeNow < endTime) {
                return true;
            }
        } else {
            // The schedule runs over midnight
            if (startTime <= timeNow && task.getDays().contains("" + day)) {
                // From the start time up to midnight on a listed day: for 23:00 to 07:00, 23:30
                // gives 1410, which is at least 1380.
                return true;
            } else if (timeNow < endTime) {
                // Started on the previous day
                if (task.getDays().contains("" + ((day + 5) % 7 + 1))) {
                    // (day + 5) % 7 + 1 is the previous weekday: Monday 2 gives 1 (Sunday), Sunday
                    // 1 gives 7 (Saturday). So at 02:30 on Monday (150, below 420) a 23:00 to
                    // 07:00 window is active if Sunday is listed.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The start alarm uses request code id + 400 and the stop alarm id + 800, the codes
     * cancelAlarms cancels. Each first trigger is today's clock time even if it has passed, and
     * for an overnight window the stop time of day comes before the start.
     */
    public static void scheduleAlarms(final Context context, final SchedulerTask task) {
        final int startHour = task.getStartHour();
        final int startMinute = task.getStartMinute();
        final int endHour = task.getEndHour();
        final int endMinute = task.getEndMinute();
        final Calendar calendar = Calendar.getInstance();
        final Date date = new Date();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, startHour);
        calendar.set(Calendar.MINUTE, startMinute);
        calendar.set(Calendar.SECOND, 0);

        // Start the task.
        final Intent intent = new Intent(context, SchedulerReceiver.class);
        final Bundle dataBundle = new Bundle();
        dataBundle.putInt("id", task.getScheduleId());
        dataBundle.putInt("command", 1);
        dataBundle.putBoolean("do now", true);
        intent.putExtras(dataBundle);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent under this code, so calling this
        // again after an edit delivers the new extras.
        final PendingIntent start = PendingIntent.getBroadcast(context, task.getScheduleId() + 400, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // One day: 1000 × 60 × 60 × 24 = 86,400,000 ms.
        final long interval = 1000L * 60 * 60 * 24;
        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, start);

        final Calendar calendar2 = Calendar.getInstance();
        final Date date2 = new Date();
        calendar2.setTime(date2);
        calendar2.set(Calendar.HOUR_OF_DAY, endHour);
        calendar2.set(Calendar.MINUTE, endMinute);
        calendar2.set(Calendar.SECOND, 0);
        // End the task.
        final Intent intent2 = new Intent(context, SchedulerReceiver.class);
        final Bundle dataBundle2 = new Bundle();
        dataBundle2.putInt("id", task.getScheduleId());
        dataBundle2.putInt("command", 2);
        intent2.putExtras(dataBundle2);
        final PendingIntent stop = PendingIntent.getBroadcast(context, task.getScheduleId() + 800, intent2, PendingIntent.FLAG_CANCEL_CURRENT);
        // The stop alarm's first trigger: today at the end hour and minute, seconds zeroed.
        final Calendar calendar3 = Calendar.getInstance();
        final Date date3 = new Date();
        calendar3.setTime(date3);
        calendar3.set(Calendar.HOUR_OF_DAY, endHour);
        calendar3.set(Calendar.MINUTE, endMinute);
        calendar3.set(Calendar.SECOND, 0);
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar3.getTimeInMillis(), interval, stop);
    }

    public static void triggerNowStart(final Context context, final SchedulerTask task) {
        final Intent intent = new Intent(context, SchedulerReceiver.class);
        final Bundle dataBundle = new Bundle();
        dataBundle.putBoolean("do now", true);
        dataBundle.putInt("id", task.getScheduleId());
        dataBundle.putInt("command", 1);
        intent.putExtras(dataBundle);
        // Request code id + 40 is apart from the alarms.
        final PendingIntent start = PendingIntent.getBroadcast(context, task.getScheduleId() + 40, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Trigger the start immediately
        try {
            start.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    public int getStartHour() {
        return startHour;
    }

    /**
     * For "71" this gives e.g. "Sa Su ": the first two characters of each localized day name plus
     * a space, always Monday first and Sunday last whatever the digit order.
     */
    public CharSequence describeDays(Context context) {
        String nDays = "";
        if (days.contains("2")) nDays += context.getString(R.string.monday).substring(0, 2) + " ";
        if (days.contains("3")) nDays += context.getString(R.string.tuesday).substring(0, 2) + " ";
        if (days.contains("4"))
            nDays += context.getString(R.string.wednesday).substring(0, 2) + " ";
        if (days.contains("5")) nDays += context.getString(R.string.thursday).substring(0, 2) + " ";
        if (days.contains("6")) nDays += context.getString(R.string.friday).substring(0, 2) + " ";
        if (days.contains("7")) nDays += context.getString(R.string.saturday).substring(0, 2) + " ";
        if (days.contains("1")) nDays += context.getString(R.string.sunday).substring(0, 2) + " ";

        return nDays;
    }

    public void setLastRun(long lastRun) {
        this.lastRun = lastRun;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getName() {
        return name;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public String getTag() {
        return tag;
    }

    public long getLastRun() {
        return lastRun;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public String getDays() {
        return days;
    }

    public boolean getActive() {
        return active;
    }

    public boolean getAdded() {
        return added;
    }

    public boolean getSilent() {
        return silent;
    }
}
