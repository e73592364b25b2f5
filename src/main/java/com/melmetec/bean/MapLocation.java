/*
 * Plain holder for one location result: longitude and latitude, accuracy, region, city and
 * province names, and an error code, with nothing but getters, setters and toString.
 */
package com.melmetec.bean;

public class MapLocation{
    private double longitude;  /*经度*/
    private double latitude;  /*纬度*/
    private String regionName;
    private float accuracy;
    private String cityName;
    private String provinceName;
    /**
     * Stays 0 until setErrorCode is called, like the numeric fields above.
     */
    private int errorCode;

    public float getAccuracy() {
        return accuracy;
    }

    public String getCityName() {
        return cityName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    @Override
    public String toString() {
        // Prints longitude, latitude, regionName, accuracy and cityName, with the two names
        // quoted; provinceName and errorCode are not printed, and a null name shows as null inside
        // the quotes.
        return "MapLocation{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", regionName='" + regionName + '\'' +
                ", accuracy=" + accuracy +
                ", cityName='" + cityName + '\'' +
                '}';
    }
}
