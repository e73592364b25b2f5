/*
 * Plain holder of the map request with getters and setters and no checks on coordinate range or
 * action value.
 */
package com.melmetec.browser.bean;

/**
 * A place that a page asks to show or navigate to (actionType 1), in GCJ-02 coordinates.
 */
public class OpenMapRequest {
    private int actionType;
    /**
     * Coordinates are primitive doubles, so an unset one reads 0.0, which is itself a valid
     * coordinate; likewise an unset actionType reads 0.
     */
    private double longitude;
    private double latitude;
    private String destination;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
