/*
 * Stand-in for Tencent Matrix (com.tencent.matrix), the performance monitor, which no registry
 * serves here. A plain stand-in: plugins are kept and started, but nothing is monitored, so no
 * issue is ever reported to the listener.
 */
package com.tencent.matrix.plugin;

import android.app.Application;

public abstract class Plugin {
    private Application mApplication;
    private DefaultPluginListener mListener;
    private boolean mStarted;

    public void init(Application application, DefaultPluginListener listener) {
        mApplication = application;
        mListener = listener;
    }

    public void start() {
        mStarted = true;
    }

    public void stop() {
        mStarted = false;
    }

    public boolean isPluginStarted() {
        return mStarted;
    }
}
