/*
 * Partner service to DaemonService. On API 26 and later it also starts and binds the service with
 * the mstpClient action in this app's package. Each start command enters the foreground and starts
 * that service. It then posts removal of the notification and schedules deletion of the channel
 * one minute later. When the bound service disconnects, the whole foreground sequence, including a
 * new bind, is posted to run again.
 */
package com.melmetec.tchat.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.melmetec.tchat.log.PLog;

public class LocalDaemonService extends Service {
    public static final String CHANNEL_ID = "LocalDaemonService";
    private static final CharSequence CHANNEL_NAME = "LocalDaemonService";
    private static final String TAG = "LocalDaemonService";
    /**
     * Distinct from the id DaemonService uses for its own foreground notification.
     */
    private static final int NOTIFICATION_ID = 9991;
    private static final long DELAY = 1000 * 60;

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalDaemonBinder();
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "LocalDaemonService onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "LocalDaemonService onStartCommand");
        startForeground();
        // Returns Service's default value. DaemonService's disconnect handler is what starts and
        // binds this service again.
        return super.onStartCommand(intent, flags, startId);
    }

    private void deleteChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        NotificationManager notificationManager = (NotificationManager)getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
                        // Only an existing channel is deleted, so deletions queued by several
                        // start commands do nothing extra.
                        if (notificationManager.getNotificationChannel(CHANNEL_ID) != null) {
                            notificationManager.deleteNotificationChannel(CHANNEL_ID);
                        }
                    } catch (Exception e) {
                        PLog.e(TAG, e.toString());
                    }
                }
            }, DELAY);
        }
    }

    private void startForeground() {
        try {
            if (Build.VERSION.SDK_INT < 26) {
                // Before API 26 this branch only enters the foreground, so the mstp service is not
                // started and the notification stays.
                startForeground(NOTIFICATION_ID, new Notification.Builder(this).build());
            } else {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(null, null);
                NotificationManager notificationManager = (NotificationManager)getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
                Notification notification = new Notification.Builder(this, notificationChannel.getId()).build();
                // This must happen in the start command because DaemonService launches this
                // service with startForegroundService on API 26 and later.
                startForeground(NOTIFICATION_ID, notification);
                // Called between entering and leaving the foreground, so the start request is made
                // while this service is in the foreground.
                startMstpService();
                stopForeground();
            }
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        }
    }

    private void startMstpService() {
        try {
            // An implicit intent, matched by action within this app's own package.
            Intent intent = new Intent("com.melmetec.mstpClient.service");
            intent.setPackage(getPackageName());
            startService(intent);
            bindService(intent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    // Posted to the main looper, so startForeground, which binds again, runs after
                    // this callback returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            startForeground();
                        }
                    });
                }
            }, BIND_AUTO_CREATE);
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        }
    }

    private void stopForeground() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Passing true removes the notification as well as the foreground state.
                stopForeground(true);
                deleteChannel();
            }
        });
    }
}
