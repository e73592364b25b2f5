/*
 * Reports the device's network state by asking ConnectivityManager for the active network and
 * mapping it to an int code, which getNetworkType(Context), getIPAddress and getMacAddress then
 * branch on. Methods that take no context read the application context from AbstractBase; a null
 * context there ends as NETWORK_NONE, not an exception. Wi-Fi details come from WifiManager, and
 * when it gives nothing usable the code scans NetworkInterface instead. The only shared state is
 * the volatile connect flag, so a write from one thread is seen by readers on others.
 */
package com.melmetec.tchat.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melmetec.baseui.R;
import com.melmetec.tchat.bean.NetWorkBean;
import com.melmetec.tchat.business.define.AbstractBase;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Network state of the device: whether it is online, the kind of network (0 none, 1 Wi-Fi,
 * 2 and up mobile generations), the Wi-Fi name, the local IP and MAC addresses, and the state of
 * the link to the messaging server as the conversation list last saw it.
 */
public class NetStatusUtil {

    /**
     * Values 2 to 5 rise with the mobile generation, but NETWORK_MOBILE (6) is a catch-all for
     * other transports and unknown subtypes, not a generation above 5G.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_5G = 5;
    public static final int NETWORK_MOBILE = 6;

    /**
     * Returned when the hardware address can't be read, and rejected when WifiManager reports it,
     * so a Wi-Fi query falls back to the interface.
     */
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    /** Link to the messaging server, set by the conversation list on connect and disconnect. */
    private static volatile boolean connect = true;

    /**
     * The flag starts true, so this reports connected until the first setConnect call.
     */
    public static boolean isConnect() {
        return connect;
    }

    public static void setConnect(boolean isConnect) {
        connect = isConnect;
    }

    /**
     * A null context or a missing service both give null, which every caller treats as offline.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isOnline(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isOnline(context);
    }

    public static int getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo(AbstractBase.getContext());
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Ethernet counts as Wi-Fi here, so a wired link also gives 1.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_WIFI;
        }
        // Any other non-mobile transport gives 6 without checking a subtype.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        // Maps the radio subtype to a generation: e.g. HSPAP gives 3, LTE 4, NR 5; any subtype not
        // listed, including unknown, falls to 6.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            default:
                return NETWORK_MOBILE;
        }
    }

    /**
     * The network kind as text: the Wi-Fi label of the resources, the mobile generation, or ""
     * when offline.
     */
    public static String getNetworkType(Context context) {
        // The type is read through AbstractBase's context; the context passed in only supplies the
        // Wi-Fi label string.
        switch (getNetworkType()) {
            case NETWORK_NONE:
                return "";
            case NETWORK_WIFI:
                return context.getString(R.string.network_type_wifi);
            case NETWORK_2G:
                return "2G";
            case NETWORK_3G:
                return "3G";
            case NETWORK_4G:
                return "4G";
            case NETWORK_5G:
                return "5G";
            default:
                return "mobile";
        }
    }

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The name (SSID) of the Wi-Fi network, without quotes. */
    public static String getNetworkName(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        // The SSID is reported wrapped in double quotes, which are stripped here.
        return info.getSSID().replace("\"", "");
    }

    public static List<ScanResult> getNearWifiList(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        if (wifiManager == null) {
            return new ArrayList<ScanResult>();
        }
        // A null result becomes an empty list so callers can iterate without a check.
        List<ScanResult> list = wifiManager.getScanResults();
        return list == null ? new ArrayList<ScanResult>() : list;
    }

    /** The device's IPv4 address on the active network, or "". */
    public static String getIPAddress(Context context) {
        if (getNetworkType() == NETWORK_WIFI && context != null) {
            WifiManager wifiManager = getWifiManager(context);
            WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
            // An address of 0 means none is assigned yet, so the code falls through to the
            // interface scan.
            if (info != null && info.getIpAddress() != 0) {
                int ip = info.getIpAddress();
                // The int holds the address lowest byte first: 0x0101A8C0 unpacks to 192.168.1.1.
                return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
            }
        }
        try {
            // Takes the first non-loopback IPv4 address in enumeration order, which may belong to
            // any interface, not only the active one; a null enumeration throws inside the try and
            // ends as "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface readable
        }
        return "";
    }

    /**
     * The MAC address of the network in use: for Wi-Fi (the bean's kind when given, else netType
     * 1) the one the Wi-Fi service gives, else the hardware one.
     */
    public static String getMacAddress(Context context, NetWorkBean bean, int netType) {
        // When a bean is given its kind alone decides and netType is ignored.
        boolean wifi = bean != null ? bean.getIsLocalInfo() == NetWorkBean.TYPE_WIFI : netType == NETWORK_WIFI;
        if (wifi && context != null) {
            WifiManager wifiManager = getWifiManager(context);
            WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
            // An empty value or the placeholder is skipped, so the hardware read is tried instead.
            if (info != null && !TextUtils.isEmpty(info.getMacAddress()) && !DEFAULT_MAC.equals(info.getMacAddress())) {
                return info.getMacAddress();
            }
        }
        return getMacFromHardware();
    }

    /** The hardware address of the Wi-Fi interface (wlan0), or the placeholder address. */
    public static String getMacFromHardware() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the wlan0 interface is read; other interfaces are skipped.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] bytes = nif.getHardwareAddress();
                if (bytes == null || bytes.length == 0) {
                    // break, not continue: wlan0 without an address ends the search with the
                    // placeholder.
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte becomes two upper-case hex digits; negative bytes print in
                    // unsigned form, so -1 gives "FF" and 10 gives "0A".
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no interface readable
        }
        return DEFAULT_MAC;
    }
}
