/*
 * Turns each start request into one notification. onStartCommand makes sure the notification
 * channel exists, posts a notification whose text is the intent's "message" extra, and then stops
 * the service for that start id. Binding is not supported.
 */
package com.ixtevio.fwl_shop.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ixtevio.fwl_shop.R;

/**
 * 推送的自定义消息（"message"）显示为通知栏通知
 */
public class NoticeService extends Service {

    private static final String CHANNEL_ID = "notice";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        // Creating a channel with an id that already exists is allowed, so this runs on every
        // start; on platforms without channels the compat call does nothing.
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_DEFAULT).setName("消息通知").build());
        // startId is used as the notification id, so successive starts post separate notifications
        // rather than replacing one another.
        manager.notify(startId, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(intent.getStringExtra("message"))
                .setAutoCancel(true)
                .build());
        // stopSelf(startId) stops the service only if no later start has arrived; START_NOT_STICKY
        // means a killed service is not restarted with a null intent.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
