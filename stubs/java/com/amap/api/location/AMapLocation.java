/*
 * Stand-in for the AMap (Gaode) map, location and search SDK (com.amap.api), which no registry
 * serves here. A plain stand-in for a map service: location fixes come from the device's own
 * LocationManager, addresses from the platform Geocoder, and the map is a blank view that keeps its
 * camera, markers and listeners.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String address = "";
    private String city = "";
    private String province = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
