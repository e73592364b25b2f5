package com.melmetec.browser.util;

/**
 * 坐标系转换工具类
 * Converts between the map coordinate systems that the navigation apps use.
 */
public class GpsUtils {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * Baidu BD-09 to GCJ-02 (used by AMap): returns {longitude, latitude}.
     */
    public static double[] bd09_To_Gcj02(double bdLon, double bdLat) {
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }
}
