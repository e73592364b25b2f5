/*
 * Records when a launch is in progress and when a frame-background call happens, then uses those
 * static timestamps to check whether another app covered ours. `checkAppCovered` only acts when
 * `launchOnGoing` was called within 5000 ms. It then schedules a task 500 ms later. Unless the app
 * is in the foreground, a background call is recent, or GET_TASKS is denied, that task reads the
 * top running task. If the task's package differs from ours, it logs an "AppCoveredByOther"
 * performance event.
 */
package com.alipay.mobile.quinox.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;

import androidx.core.content.PermissionChecker;

import com.alipay.mobile.quinox.ActivityLifecycleCallback;
import com.alipay.mobile.quinox.asynctask.AsyncTaskExecutor;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppCheckUtil {
    private static final String TAG = "AppCheckUtil";
    /**
     * -1 marks "never recorded"; both timestamps are tested with > 0, so an unset value disables
     * the condition that uses it.
     */
    private static long lastCallFrameBackgroundTime = -1;
    private static long lastLaunchTime = -1;
    public static void frameBackgroundCalled() {
        lastCallFrameBackgroundTime = SystemClock.elapsedRealtime();
    }

    public static void launchOnGoing() {
        lastLaunchTime = SystemClock.elapsedRealtime();
    }

    public static void checkAppCovered(final Context context) {
        final long now = SystemClock.elapsedRealtime();
        // Math.abs makes the window symmetric. Example: launch at 10000 and now 14000 gives 4000 ≤
        // 5000, so the check is scheduled; now 16000 gives 6000, so it is skipped.
        if (lastLaunchTime > 0 && Math.abs(now - lastLaunchTime) <= 5000) {
            // need to check
            AsyncTaskExecutor.getInstance().schedule(new Runnable() {
                @Override
                public void run() {
                    if (ActivityLifecycleCallback.isApplicationInForeground()) {
                        TraceLogger.i(TAG, "don't check, app is in foreground");
                        return;
                    }
                    // The field is read when the task runs, but compared to the captured `now`. A
                    // background call made during the 500 ms delay therefore also suppresses the
                    // check.
                    if (lastCallFrameBackgroundTime > 0 && Math.abs(now - lastCallFrameBackgroundTime) < 5000) {
                        TraceLogger.i(TAG, "don't check, lastCallFrameBackgroundTime:" + lastCallFrameBackgroundTime + " and now:" + now);
                        return;
                    }
                    if (PermissionChecker.checkSelfPermission(context, Manifest.permission.GET_TASKS) == PermissionChecker.PERMISSION_DENIED) {
                        TraceLogger.i(TAG, "don't check, no GET_TASKS permission.");
                        return;
                    }

                    try {
                        String packageName;
                        String className;
                        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                        // Asking for one task returns at most the most recent task, whose top
                        // activity is what the user sees.
                        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
                        if (taskInfos != null && !taskInfos.isEmpty()) {
                            ActivityManager.RunningTaskInfo topTask = taskInfos.get(0);
                            className = topTask.topActivity.getClassName();
                            packageName = topTask.topActivity.getPackageName();
                            if (context.getPackageName().equals(packageName)) {
                                TraceLogger.i(TAG, "topActivity is still our activity.");
                                return;
                            } else {
                                // another app's activity is on top of ours
                                TraceLogger.i(TAG, "topActivity is:" + className + " and packageName is:" + packageName);
                                Object builder = MonitorLogger.createPerformanceBuilderObject();
                                // The event carries the covering app's package and activity class
                                // name.
                                builder = MonitorLogger.invokePerformanceBuilder(builder, "AppCoveredByOther", packageName, className, null, null);
                                MonitorLogger.performance(MonitorLogger.MONITORPOINT_PERFORMANCE, builder);
                            }
                        }
                    } catch (Throwable e) {
                        // Any failure here is logged rather than thrown from the executor task,
                        // for example a missing service or a null top activity.
                        TraceLogger.e(TAG, e);
                    }
                }
            }, "AppCheckUtil_checkAppCovered", 500, TimeUnit.MILLISECONDS);
        } else {
            TraceLogger.i(TAG, "don't check, lastLaunchTime:" + lastLaunchTime + " and now:" + now);
        }
    }
}
