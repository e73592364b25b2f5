package com.alipay.mobile.quinox;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities once registered with the application, to tell whether the
 * app is in the foreground.
 */
public class ActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    private static int startedCount;

    public static synchronized boolean isApplicationInForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        synchronized (ActivityLifecycleCallback.class) {
            startedCount++;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized (ActivityLifecycleCallback.class) {
            startedCount = Math.max(0, startedCount - 1);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
