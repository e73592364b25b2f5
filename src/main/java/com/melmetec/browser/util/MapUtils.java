/*
 * Starts turn-by-turn routing in one of two installed map apps for a destination name and an
 * optional coordinate pair. In both methods latlng[1] is written as the latitude and latlng[0] as
 * the longitude. Coordinates are sent only when both values are positive; otherwise the route uses
 * the encoded name alone. The first method converts coordinates with GpsUtils before building its
 * URI, while the second passes them unchanged inside an intent: URI.
 */
package com.melmetec.browser.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

import java.net.URISyntaxException;

/**
 * 地图导航工具类
 */
public class MapUtils {

    public static final  String GAODE_PACKAGENAME = "com.autonavi.minimap";
    public static final  String BAIDU_PACKAGENAME ="com.baidu.BaiduMap";
    private static final String APP_NAME = "com.melmetec.tchat";
    private String tag = "MapUtils";

    /**
     * Delegates to the shared install check; callers can use it to choose which guide method to
     * call.
     */
    public static boolean isAvilible(Context context, String pckname) {
        return SCPSystemUtil.isPackageInstalled(context,pckname);
    }
    //高德地图 导航
    public static void gaodeGuide(Context context,String destAddress,double[] latlng){
        // Any exception, including a missing map app, is swallowed, so the caller gets no signal
        // on failure.
        try {
            String gaodeRoute = "";
            gaodeRoute = String.format("amapuri://route/plan/?sourceApplication=" + APP_NAME
                    + "&dev=0&t=0&dname=%s", Uri.encode(destAddress));
            // A zero or negative value in either slot drops the coordinates, e.g. {0, 31.2} routes
            // by name only.
            if (latlng[0] > 0 && latlng[1] > 0) {
                double[] latlngGaoDe = GpsUtils.bd09_To_Gcj02(latlng[0], latlng[1]);
                // Index 1 of the converted pair becomes dlat and index 0 becomes dlon.
                gaodeRoute = String.format("amapuri://route/plan/?sourceApplication=" + APP_NAME
                        + "&dlat=%s&dlon=%s&dev=0&t=0&dname=%s",latlngGaoDe[1],latlngGaoDe[0], Uri.encode(destAddress));
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse(gaodeRoute));
            intent.setPackage(GAODE_PACKAGENAME);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    //百度地图
    public static void baiduGuide(Context context,String destAddress,double[] latlng){
        try {
            String dest = "destination=" + Uri.encode(destAddress);
            if (latlng[0] > 0 && latlng[1] > 0) {
                dest = "destination=latlng:" + latlng[1] + "," + latlng[0]
                        + "|name:" + Uri.encode(destAddress);
            }
            // Intent.getIntent parses the intent: URI, taking the bdapp scheme and target package
            // from its #Intent section; only URISyntaxException is caught here.
            context.startActivity(Intent.getIntent("intent://map/direction?"
                    + dest + "&mode=driving&region="
                    + "&src=" + APP_NAME + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"));
        } catch (URISyntaxException e) {
            SSWebViewUtil.loge("open baidumap fail---------"+Log.getStackTraceString(e));
        }
    }

}
