/*
 * Stand-in for React Native's ReactApplicationContext (com.facebook.react.bridge); React Native is
 * not served here in a version that matches. A plain stand-in: the application context plus the
 * activity currently hosting the React view.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ReactApplicationContext extends ContextWrapper {
    private Activity currentActivity;

    public ReactApplicationContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }
}
