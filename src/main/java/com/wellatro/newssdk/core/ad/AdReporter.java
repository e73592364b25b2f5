package com.wellatro.newssdk.core.ad;

import android.util.Log;

import com.wellatro.ad.data.AdData;

/**
 * Records ad exposures. The ad service is not rebuilt, so an exposure is kept on the ad and
 * logged, once per ad.
 */
public class AdReporter {

    private static final String TAG = "AdReporter";

    public static void reportAd(AdData data) {
        // A null ad, or one that already holds a time of zero or more, is skipped so each ad is
        // counted once.
        if (data == null || data.getExposureTime() >= 0) {
            return;
        }
        data.setExposureTime(System.currentTimeMillis());
        Log.d(TAG, "ad exposure at " + data.getExposureTime());
    }
}
