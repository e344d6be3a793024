/*
 * Builds and posts one app notification whose title and tap target depend on its id: id 29 opens
 * the main screen, id 0 the scheduler screen, and any other id opens the auto-clean-up screen
 * under that feature's title. The text is the collapsed content and, split on newlines, the
 * expanded inbox lines. On API 26 and up the notification joins a shared channel, and it is posted
 * only under ids 0, 29 and 69, the same ids cancelNotification removes by.
 */
package com.melvonia.cleaner.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.actions.autoactions.actions.autocleanup.AutoCleanUpActivity;
import com.melvonia.cleaner.actions.autoactions.actions.scheduler.SchedulerManagerActivity;
import com.melvonia.cleaner.main.MainActivity;

public class NotificationHelper {

    /**
     * Removes a posted notification; pass the same id it was shown under.
     */
    public static void cancelNotification(Context ctx, int notifyId) {
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(notifyId);
    }

    public static void showNotification(final Context context, final int notiId,
                                        final String text) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder;
        // The app name is the title unless the auto-clean-up branch replaces it.
        String subText = context.getString(R.string.app_name);
        Intent intent;
        if (notiId == 29) {
            intent = new Intent(context, MainActivity.class);
        } else if (notiId == 0) {
            intent = new Intent(context, SchedulerManagerActivity.class);
        } else {
            intent = new Intent(context, AutoCleanUpActivity.class);
            subText = context.getString(R.string.auto_clean_up);
        }
        builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.small_noti)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.main))
                .setContentTitle(subText)
                .setContentText(text);
        // From Android 8 a notification is shown only in a channel.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            // Creating a channel whose id already exists does not add a second one, so doing this
            // on every post keeps a single channel.
            notificationManager.createNotificationChannel(new android.app.NotificationChannel(
                    "cleaner", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("cleaner");
        }
        // Reuses the target activity if it is already in the task and closes any screens above it,
        // rather than stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Inbox style shows each line of the text separately.
        NotificationCompat.InboxStyle notiStyle = new NotificationCompat.InboxStyle();
        // Text without a newline yields a single line; text must not be null.
        String[] notiLines = text.split("\n");
        notiStyle.setBigContentTitle(subText);
        for (String notiLine : notiLines) {
            notiStyle.addLine(notiLine);
        }

        builder.setStyle(notiStyle);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent for the same screen with this
        // one.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT));
        Notification notification = builder.build();

        if (notiId == 0) {
            notificationManager.notify(0, notification);
        } else if (notiId == 29) {
            notificationManager.notify(29, notification);
        } else if (notiId == 69) {
            notificationManager.notify(69, notification);
        }
    }
}
