package com.melmetec.tchat.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Notification permission checks of the version update and the way to the app's settings screen.
 */
public class PermissionUtils {

    /** Whether the user allows this app's notifications at all. */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Whether the notification channel was switched off by the user (Android 8.0 and later; a
     * channel that does not exist counts as open).
     */
    public static boolean isNotificationChannelClose(Context context, String channelId) {
        // Channels exist only from Android 8.0 (O). Earlier versions have nothing a user can
        // switch off per channel, so the answer is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing manager and an unknown channel id both give null, and a null channel counts as
        // open.
        NotificationChannel channel = manager == null ? null : manager.getNotificationChannel(channelId);
        return channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE;
    }

    /** Opens the system screen of this app's details, where its permissions are switched. */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // The context need not be an activity, and starting an activity from another context
        // without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
