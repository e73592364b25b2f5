package com.wellatro.ad.data;

/**
 * An ad shown in the news feed, carried as the tag of its AdLinearLayout. The exposure time is
 * set when the ad is first reported as seen.
 */
public class AdData {
    /**
     * -1 means the ad has not been reported yet. AdReporter sets this once and never changes it
     * again.
     */
    private long exposureTime = -1;

    public long getExposureTime() {
        return exposureTime;
    }

    public void setExposureTime(long exposureTime) {
        this.exposureTime = exposureTime;
    }
}
