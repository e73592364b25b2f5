/*
 * Stand-in for the Baidu map, location and search SDK (com.baidu.location, com.baidu.mapapi), which
 * no registry serves here. A plain stand-in for a map service: location fixes come from the
 * device's own LocationManager, addresses from the platform Geocoder, and the map is a blank view
 * that keeps its status, overlays and listeners.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /**
     * Stored but never read; coordinates are never converted.
     */
    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    /** The application context given at initialisation, for the search services. */
    public static Context getContext() {
        return context;
    }
}
