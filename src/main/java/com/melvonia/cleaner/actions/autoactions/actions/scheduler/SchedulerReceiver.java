/*
 * Runs a scheduled task when its alarm broadcast arrives, and later undoes it. onReceive finds the
 * task by the "id" extra. Command 1 starts the task if it is active, not already running (silent)
 * and due today; command 2 finishes it if it is running. startTask switches off the chosen
 * connections and sync, ends apps, and records in the task what it changed, the start time and the
 * silent flag. finishTask reads that record back to restore them and adds the elapsed time to the
 * stats.
 */
package com.melvonia.cleaner.actions.autoactions.actions.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import com.melvonia.cleaner.notification.NotificationHelper;
import com.melvonia.cleaner.data.AppClosedCounter;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.utils.CleanerUtils;
import com.melvonia.cleaner.utils.ConnectivityUtils;
import com.melvonia.cleaner.utils.SchedulerStorage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class SchedulerReceiver extends BroadcastReceiver {

    /**
     * onReceive fills in context, task and taskId before any helper runs, and the helpers read
     * these fields instead of taking parameters.
     */
    private Context context;
    private SchedulerTask task;
    /**
     * startTask builds this and saves it as the task's extra data, which finishTask reads back.
     */
    private String commands;
    private int taskId = 0;


    // restores what startTask switched off, using the commands stored in the task
    private void finishTask() {
        if (task != null) {

            // Digits come from what startTask recorded. "6" and "8" are present only if sync or
            // Bluetooth was on before the run.
            commands = task.getExtraData();

            if (commands.contains("2")) {
                ConnectivityUtils.setAirplaneMode(context, 0);
            }

            if (commands.contains("3")) {
                ConnectivityUtils.setWifiEnabled(context, true);
            }
            if (commands.contains("4")) {
                ConnectivityUtils.setMobileData(context, true);
            }
            if (commands.contains("6")) {
                ConnectivityUtils.setMasterSync(true);
            }
            if (commands.contains("8")) {
                commands = commands + "8";
                ConnectivityUtils.setBluetoothEnabled(true);
            }


            CleanerStats stats = new CleanerStats(context);
            // lastRun is the start time set by startTask. Started at 1,000,000 ms and finished
            // at 1,600,000 ms adds 600,000 ms. A value of 0 adds nothing.
            long timeTaken = task.getLastRun();
            if (timeTaken != 0) {
                timeTaken = System.currentTimeMillis() - timeTaken;
            } else
                timeTaken = 0;
            stats.setTimeSaved(stats.getTimeSaved() + timeTaken);
            stats.save(true);

            // Clearing silent and lastRun marks the task as not running, so the next command 1 can
            // start it again and a repeated command 2 is ignored.
            task.setSilent(false);
            task.setLastRun(0);


            SchedulerTask.saveSchedule(context,task);

            // Notification 0 is the one startTask showed when the tag contains 7.
            if (task.getTag().contains("7")) {
                NotificationHelper.cancelNotification(context,0);
            }




        }
    }


    /**
     * Returns true when today's Calendar.DAY_OF_WEEK digit (1 for Sunday to 7 for Saturday)
     * appears in the task's days string; on a Tuesday (3) with days "235" it returns true. With no
     * task, it cancels the alarms for taskId and returns false.
     */
    private boolean isScheduledToday() {
        boolean isInList = false;

        if (task == null) {
            task = new SchedulerTask(taskId);
            SchedulerTask.cancelAlarms(context, task);
        } else {

            String days = task.getDays();

            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);

            if (days.contains("" + dayOfWeek)) {
                isInList = true;
            }

        }
        return isInList;

    }


    /**
     * Returns false only when the task's start hour is later than the current hour: a start hour
     * of 22 gives false at 21:30 and true at 22:05. With no task it returns true.
     */
    private boolean isStartHourReached() {

        if (task != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());

            int hour = c.get(Calendar.HOUR_OF_DAY);

            if (task.getStartHour() > hour) {
                return false;
            }
        }
        return true;
    }

    public void startTask() {

        commands = "";

        String tag = task.getTag();

        // Each setter's result is appended to commands, and finishTask later searches commands for
        // the digits 2, 3 and 4 to switch those back.
        if (tag.contains("3")) {
            commands += ConnectivityUtils.setWifiEnabled(context, false);
        }
        if (tag.contains("4")) {
            commands += ConnectivityUtils.setMobileData(context, false);
        }
        if (tag.contains("8")) {
            if (ConnectivityUtils.isBluetoothEnabled()) {
                commands = commands + "8";
                ConnectivityUtils.setBluetoothEnabled(false);
            }
        }
        if (tag.contains("6")) {
            if (ConnectivityUtils.isMasterSyncEnabled()) {
                commands = commands + "6";
                ConnectivityUtils.setMasterSync(false);
            }
        }
        if (tag.contains("2")) {
            commands += ConnectivityUtils.setAirplaneMode(context, 1);
        }
        if (tag.contains("1")) {
            ArrayList apps  = CleanerUtils.killProcesses(context,true, null);
            HashMap newStats = AppClosedCounter.loadCounts(context);


            AppClosedCounter.incrementCounts(newStats,apps);
            AppClosedCounter.saveCounts(newStats, context);
            CleanerStats stats = new CleanerStats(context);
            stats.setAppsClosed(stats.getAppsClosed()+apps.size());
            stats.save(true);

        }

        // Saving the commands, the silent flag and the start time lets finishTask restore the
        // previous state and compute the time saved.
        task.setExtraData(commands);
        task.setSilent(true);
        task.setLastRun(System.currentTimeMillis());


        SchedulerTask.saveSchedule(context,task);
        Log.d("&&&", "schedulerfallback=" + commands);

        if (task.getTag().contains("7")) {
            NotificationHelper.showNotification(context,0,task.getNotificationText());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU on while the task runs; it is released at the end of
        // onReceive.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        wl.acquire();

        this.context = context;
        if (intent.getExtras() != null) {

            Bundle extras = intent.getExtras();
            taskId = extras.getInt("id");
            boolean doNow = extras.containsKey("do now");

            ArrayList<SchedulerTask> tasks = SchedulerStorage.loadSchedulers(context);
            // There is no break, so if ids repeat, the last matching task is used.
            for (SchedulerTask eachTask : tasks) {
                if (eachTask.getScheduleId() == taskId) {
                    task = eachTask;
                }
            }

            // command 1 runs the task unless it is still running (silent), command 2 restores the
            // previous state
            if (task != null && extras.getInt("command") == 1 && task.getActive() && !task.getSilent()) {
                // Silent is already false in this branch, so either path starts the task exactly
                // when isScheduledToday returns true.
                if ((doNow == false && isStartHourReached()) || task.getSilent()) {
                    if (isScheduledToday()) {
                        startTask();
                    }
                } else {
                    if ( (doNow && isScheduledToday()) || isScheduledToday() ) {
                        startTask();
                    }
                }

            }

            else if (task != null && extras.getInt("command") == 2 && task.getSilent()) {
                finishTask();
            } else if (task == null) {
                task = new SchedulerTask(taskId);
                SchedulerTask.cancelAlarms(context, task);
            }
        }

        wl.release();

    }
}
