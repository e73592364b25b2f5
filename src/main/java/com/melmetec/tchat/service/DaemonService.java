/*
 * Keeps LocalDaemonService started and bound from a sticky service. Each start command enters the
 * foreground. On API 26 and later it then posts removal of the notification and deletes the
 * channel a minute later. It then posts a start-and-bind of LocalDaemonService to a private
 * background looper. The stored binder marks the link as live, and a disconnect clears it and
 * repeats the start-and-bind.
 */
package com.melmetec.tchat.service;

import android.app.Application;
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
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import com.melmetec.tchat.log.PLog;

public class DaemonService extends Service {
    public static final String CHANNEL_ID = "DaemonService";
    private static final CharSequence CHANNEL_NAME = "DaemonService";
    private static final String TAG = "DaemonService";
    private static final int NOTIFICATION_ID = 9990;
    /**
     * 1000 * 60 = 60000 ms, so the channel is deleted one minute after the notification is
     * removed.
     */
    private static final long DELAY = 1000 * 60;

    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; while set, start
     * requests skip starting and binding.
     */
    private IBinder localDaemonService;

    @Override
    public IBinder onBind(Intent intent) {
        return new DaemonServiceBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "DaemonService onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "DaemonService onStartCommand");
        // Entering the foreground comes first, on the main thread and inside the start command,
        // where API 26+ requires it for services launched with startForegroundService.
        startForeground();
        startLocalDaemon();
        // Asks the system to recreate the service after killing it, which reruns the foreground
        // and bind steps.
        return START_STICKY;
    }

    private void deleteChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            // The Handler takes the current thread's looper, here the main one reached through the
            // posted stop runnable, so deletion runs there after DELAY.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        NotificationManager notificationManager = (NotificationManager)getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notificationManager.getNotificationChannel(CHANNEL_ID) != null) {
                            notificationManager.deleteNotificationChannel(CHANNEL_ID);
                        }
                    } catch (Exception e) {
                        PLog.e(TAG, e.getMessage());
                    }
                }
            }, DELAY);
        }
    }

    private void startForeground() {
        try {
            // Before API 26 no channel exists, and the service stays in the foreground with an
            // empty notification because only the other branch calls stopForeground.
            if (Build.VERSION.SDK_INT < 26) {
                startForeground(NOTIFICATION_ID, new Notification.Builder(this).build());
            } else {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(null, null);
                NotificationManager notificationManager = (NotificationManager)getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
                Notification notification = new Notification.Builder(this, notificationChannel.getId()).build();
                startForeground(NOTIFICATION_ID, notification);
                // The removal is posted, so it runs after the current start command returns.
                stopForeground();
            }
        } catch (Exception e) {
            PLog.e(TAG, e.getMessage());
        }
    }

    private void startLocalDaemon() {
        // The thread and handler are created on the first start command and reused afterwards.
        if (handlerThread == null) {
            handlerThread = new HandlerThread(CHANNEL_ID);
            handlerThread.start();
        }
        if (handler == null) {
            handler = new Handler(handlerThread.getLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    startLocalDaemonService(getApplication());
                } catch (Exception e) {
                    PLog.e(TAG, e.getMessage());
                }
            }
        });
    }

    private void startLocalDaemonService(Application application) {
        if (application == null) {
            return;
        }
        // Until onServiceConnected stores a binder, each call starts and binds again.
        if (localDaemonService == null) {
            // The action is LocalDaemonService's fully qualified class name, limited to this app's
            // package by setPackage.
            Intent intent = new Intent(LocalDaemonService.class.getName());
            intent.setPackage(application.getPackageName());
            // From API 26, LocalDaemonService answers startForegroundService by calling
            // startForeground in its own start command.
            if (Build.VERSION.SDK_INT >= 26) {
                application.startForegroundService(intent);
            } else {
                application.startService(intent);
            }
            application.bindService(intent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    localDaemonService = iBinder;
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    // Clearing the binder first lets the re-posted start pass the null check and
                    // bind again.
                    localDaemonService = null;
                    startLocalDaemon();
                }
            }, Context.BIND_AUTO_CREATE);
        }
    }

    private void stopForeground() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                stopForeground(true);
                deleteChannel();
            }
        });
    }
}
