/*
 * Keeps a static application context and derives network facts from it: the connection type (-1,
 * 0, 1 or 2), whether the active network is available, and the device's IPv4 address. setContext
 * must run first; until then the queries return -1, false or null. The ConnectivityManager is
 * fetched lazily on the first query and cached, and setContext clears the cache.
 * getNetworkInfoJson combines the other methods into one JSON string.
 */
package com.melmetec.mstplib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.alibaba.fastjson.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class ContextInitializer {
    /**
     * Cached by whichever query runs first; volatile so a value stored by one thread is visible to
     * others.
     */
    private static volatile ConnectivityManager connectivityManager;

    private static android.content.Context appContext;

    /**
     * 获取网络类型
     *
     * <pre>
     *  -1 Can't read network status
     *  0  NETWORK_NONE
     *  1  NETWORK_WIFI
     *  2  NETWORK_MOBILE
     *  </pre>
     *
     * @return the type of network
     */
    public static int getNetworkType() {
        // With no context nothing can be read, so the result is -1 rather than 0.
        if (null == appContext) return -1;
        if (null == connectivityManager) connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (null == connectivityManager) {
            return -1;
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A missing active network, one that is unavailable and one that is not yet connected
            // all map to 0.
            if (null == networkInfo || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
                return 0;
            } else {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return 1;
                } else {
                    // Any connected type other than Wi-Fi, such as mobile or ethernet, is reported
                    // as 2.
                    return 2;
                }
            }
        }
    }

    /**
     * Set current context
     *
     * @param context android Context
     */
    public static void setContext(android.content.Context context) {
        appContext = context;
        // Clearing the cache makes the next query fetch the service from the new context instead
        // of reusing the old one.
        connectivityManager = null;
    }

    /**
     * 检查手机网络是否可用
     */
    public static boolean isNetworkAvailable() {
        if (null == appContext) return false;
        if (null == connectivityManager) connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (null == connectivityManager) return false;

        // Unlike getNetworkType, only availability is tested and not connection, so an available
        // network that is still connecting gives true here but 0 there.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (null == networkInfo) {
            return false;
        } else {
            return networkInfo.isAvailable();
        }
    }

    /**
     * 获取网络信息
     *
     * @return 网络信息JSON格式字符串，无法读取网络状态时为null<br/>
     * {"networkType":1/2,"isNetworkInterfaceEnabled":true/fasle,"ipAddress":"IP地址"}
     */
    public static String getNetworkInfoJson() {
        JSONObject networkInfo = new JSONObject();
        int networkType = getNetworkType();
        networkInfo.put("networkType", networkType);
        switch (networkType) {
            case 0:
                break;
            case 1:
                networkInfo.put("ipAddress", getWifiIpAddress());
                break;
            case 2:
                networkInfo.put("ipAddress", getIpv4Address());
                break;
            default:
                // -1 means no context or service, so the whole result is null rather than a
                // partial object.
                return null;
        }
        networkInfo.put("isNetworkInterfaceEnabled", isNetworkAvailable());
        return networkInfo.toString();
    }

    /**
     * Returns the first non-loopback IPv4 address found while walking every interface in
     * enumeration order, or null if there is none or the walk throws.
     */
    public static String getIpv4Address() {
        try {
            Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
            while (enNetI.hasMoreElements()) {
                NetworkInterface netI = enNetI.nextElement();
                Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress ia = enumIpAddr.nextElement();
                    if (!ia.isLoopbackAddress() && ia instanceof Inet4Address) {
                        return ia.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            MstpLog.error(ContextInitializer.class.getName(), "getCellularIpAddress " + e.toString());
        }
        return null;
    }

    private static String getWifiIpAddress() {
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAsInt = wifiInfo.getIpAddress();

        return String.format("%d.%d.%d.%d", (ipAsInt & 0xff), (ipAsInt >> 8 & 0xff), (ipAsInt >> 16 & 0xff),
                (ipAsInt >> 24 & 0xff));
    }

}
