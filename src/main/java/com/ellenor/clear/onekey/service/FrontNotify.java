/*
 * Posts one ongoing notification whose body is a custom layout. On Android 8 and later, where
 * channels are required, it creates a low-importance channel first.
 */
package com.ellenor.clear.onekey.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ellenor.clear.onekey.R;

public class FrontNotify {

    private static NotificationCompat.Builder builder;
    private static Notification notification;
    private static RemoteViews remoteViews;
    private static NotificationManager notificationManager;
    /**
     * Fixed id, so posting again replaces the shown notification instead of adding a second one.
     */
    private static final int NOTIFY_ID = 1;

    /**
     * Builds the remote views, the manager, a builder and the notification into static fields, and
     * posts the notification. Each call replaces the previous ones.
     */
    public static void showNotification(Application application) {

        remoteViews=new RemoteViews(application.getPackageName(), R.layout.view_notification_layout1);
        notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            // From API 26 a notification posted without a channel is not shown. Creating a channel
            // that already exists with the same id is allowed and leaves it in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "Notifa";
                NotificationChannel channel = new NotificationChannel(channelId, application.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
                builder = new NotificationCompat.Builder(application, channelId);

            } else {
                // Older versions have no channels, so the builder takes the context alone.
                builder = new NotificationCompat.Builder(application);
            }
            // Ongoing keeps the user from swiping it away; setContent shows the remote layout in
            // place of the standard template.
            builder.setSmallIcon(R.mipmap.ic_launcher).setContent(remoteViews).setOngoing(true);
            notification = builder.build();
            notificationManager.notify(NOTIFY_ID, notification);
    }


}
