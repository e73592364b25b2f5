/*
 * Contract for an app helper that tracks pushed and popped activities, returns the current
 * activity and the Application, and runs gesture UI checks.
 */
package com.melmetec.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface AppFunctionAssistantInterface {
    /*
     * 手势界面管理
     * */
    void checkGesturesUi(Context context);

    void pushActivity(Activity activity);

    void popActivity(Activity activity);

    Activity getCurrentActivity();

    Application getApp();
}
