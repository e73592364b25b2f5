/*
 * Stand-in for Alipay mPaaS monitor's TrackIntegrator, which no registry serves: switches page
 * tracking on and off.
 */
package com.alipay.mobile.monitor.track;

public class TrackIntegrator {
    private static final TrackIntegrator INSTANCE = new TrackIntegrator();
    private volatile boolean autoTrackPage;

    public static TrackIntegrator getInstance() {
        return INSTANCE;
    }

    public void autoTrackPage(boolean enable) {
        autoTrackPage = enable;
    }

    public boolean isAutoTrackPage() {
        return autoTrackPage;
    }
}
