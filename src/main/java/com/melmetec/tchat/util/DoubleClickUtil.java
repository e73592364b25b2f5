package com.melmetec.tchat.util;

import android.view.View;

/**
 * Filters repeated taps: a second tap on the same view within the interval is a double click and
 * is dropped by the caller.
 */
public class DoubleClickUtil {

    private static final long CLICK_INTERVAL = 800L;

    private static int lastViewId = View.NO_ID;

    private static long lastClickTime;

    public static synchronized boolean isDoubleClick(View view) {
        long now = System.currentTimeMillis();
        int viewId = view == null ? View.NO_ID : view.getId();
        // A clock set backwards never counts as a repeat. Null views all share NO_ID, so they
        // count as the same view.
        boolean repeated = viewId == lastViewId && now >= lastClickTime && now - lastClickTime < CLICK_INTERVAL;
        lastViewId = viewId;
        // A dropped tap does not renew the time, so taps every 300 ms pass at 0 and 900 but not at
        // 300 or 600.
        if (!repeated) {
            lastClickTime = now;
        }
        return repeated;
    }
}
