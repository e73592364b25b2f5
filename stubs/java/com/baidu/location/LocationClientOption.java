/*
 * Stand-in for the Baidu map, location and search SDK (com.baidu.location, com.baidu.mapapi), which
 * no registry serves here. A plain stand-in for a map service: location fixes come from the
 * device's own LocationManager, addresses from the platform Geocoder, and the map is a blank view
 * that keeps its status, overlays and listeners.
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    /**
     * Only isNeedAddress is read; the other settings change nothing in this stub.
     */
    private String coorType = "gcj02";
    private boolean isNeedAddress;
    private boolean locationNotify;
    private boolean ignoreKillProcess = true;
    private boolean openGps;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    boolean isNeedAddress() {
        return isNeedAddress;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
