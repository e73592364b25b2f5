/*
 * Stand-in for Alipay mPaaS monitor's AutoTracker, which no registry serves: holds the agent that
 * records screen changes.
 */
package com.alipay.mobile.monitor.track;

public class AutoTracker {
    private static final AutoTracker IMPL = new AutoTracker();
    private final AutoTrackerHolder holder = new AutoTrackerHolder();

    public static AutoTracker getImpl() {
        return IMPL;
    }

    public AutoTrackerHolder getAutoTrackerHolder() {
        return holder;
    }

    public static class AutoTrackerHolder {
        private final com.alipay.mobile.monitor.track.agent.TrackAgent trackAgent =
                new com.alipay.mobile.monitor.track.agent.TrackAgent();

        public com.alipay.mobile.monitor.track.agent.TrackAgent getTrackAgent() {
            return trackAgent;
        }
    }
}
