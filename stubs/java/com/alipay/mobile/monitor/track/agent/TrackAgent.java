/*
 * Stand-in for Alipay mPaaS monitor's TrackAgent, which no registry serves: records which screen
 * is in front (when page tracking is on, see TrackIntegrator).
 */
package com.alipay.mobile.monitor.track.agent;

import android.app.Activity;

import com.alipay.mobile.monitor.track.TrackIntegrator;

public class TrackAgent {
    private volatile String currentPage;

    public void onActivityCreate(Activity activity) {
    }

    public void onActivityResume(Activity activity) {
        if (TrackIntegrator.getInstance().isAutoTrackPage() && activity != null) {
            currentPage = activity.getClass().getName();
        }
    }

    public void onActivityPause(Activity activity) {
    }

    public void onActivityDestroy(Activity activity) {
        if (activity != null && activity.getClass().getName().equals(currentPage)) {
            currentPage = null;
        }
    }

    public String getCurrentPage() {
        return currentPage;
    }
}
