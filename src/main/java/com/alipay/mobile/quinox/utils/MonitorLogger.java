package com.alipay.mobile.quinox.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Performance events of the container (e.g. the app covered by another one at start), written
 * to the platform log: a builder collects the event's name and parameters.
 */
public class MonitorLogger {

    public static final String MONITORPOINT_PERFORMANCE = "performance";

    private static final String TAG = "MonitorLogger";

    public static Object createPerformanceBuilderObject() {
        return new ArrayList<String>();
    }

    @SuppressWarnings("unchecked")
    public static Object invokePerformanceBuilder(Object builder, String subType, String param1, String param2,
                                                  String param3, String param4) {
        List<String> fields = builder instanceof List ? (List<String>) builder : new ArrayList<String>();
        fields.add(subType);
        fields.add(param1);
        fields.add(param2);
        fields.add(param3);
        fields.add(param4);
        return fields;
    }

    public static void performance(String monitorPoint, Object builder) {
        Log.i(TAG, monitorPoint + ": " + builder);
    }
}
