/*
 * Stand-in for the AMap (Gaode) map, location and search SDK (com.amap.api), which no registry
 * serves here. A plain stand-in for a map service: location fixes come from the device's own
 * LocationManager, addresses from the platform Geocoder, and the map is a blank view that keeps its
 * camera, markers and listeners.
 */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
    /** Distance in metres between the two points. */
    public static float calculateLineDistance(LatLng start, LatLng end) {
        float[] result = new float[1];
        Location.distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude, result);
        return result[0];
    }
}
