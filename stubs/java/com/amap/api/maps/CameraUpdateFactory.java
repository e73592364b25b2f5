/*
 * Stand-in for the AMap (Gaode) map, location and search SDK (com.amap.api), which no registry
 * serves here. A plain stand-in for a map service: location fixes come from the device's own
 * LocationManager, addresses from the platform Geocoder, and the map is a blank view that keeps its
 * camera, markers and listeners.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate(target, null);
    }
}
