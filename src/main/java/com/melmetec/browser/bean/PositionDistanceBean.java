package com.melmetec.browser.bean;

import java.util.List;

/**
 * The current position and the areas (centre, radius in metres) to check it against; area centres are in millionths of a degree.
 */
public class PositionDistanceBean {
    private CurrentLocationBean currentLocation;
    private List<CentralListBean> centralList;

    public CurrentLocationBean getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(CurrentLocationBean currentLocation) {
        this.currentLocation = currentLocation;
    }

    public List<CentralListBean> getCentralList() {
        return centralList;
    }

    public void setCentralList(List<CentralListBean> centralList) {
        this.centralList = centralList;
    }

    /**
     * A position in degrees.
     */
    public static class CurrentLocationBean {
        /**
         * Plain degrees, unlike the area centres: 116.4074 here matches a centre longitude of
         * 116407400.
         */
        private double longitude;
        private double latitude;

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
    }

    /**
     * An area: centre latitude (dimension) and longitude in millionths of a degree, radius in metres, and name.
     */
    public static class CentralListBean {
        /**
         * The latitude in millionths of a degree: 39904200 stands for 39.9042 degrees, so divide
         * by 1e6 before comparing with CurrentLocationBean.
         */
        private long dimension;
        private long longitude;
        /**
         * The radius is in metres and is a double, so fractional radii are kept.
         */
        private double radius;
        private String regionName;

        public long getDimension() {
            return dimension;
        }

        public void setDimension(long dimension) {
            this.dimension = dimension;
        }

        public long getLongitude() {
            return longitude;
        }

        public void setLongitude(long longitude) {
            this.longitude = longitude;
        }

        public double getRadius() {
            return radius;
        }

        public void setRadius(double radius) {
            this.radius = radius;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }
    }
}
