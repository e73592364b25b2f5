/*
 * Tracks the device's connection type and IP address in static fields and passes type changes to
 * native code. monitorSystemEvent needs LogClient's context: it takes an initial reading, then
 * registers a receiver that reruns updateNetwork on each connectivity broadcast. updateNetwork
 * classifies the active network as Wi-Fi, cellular or none, refreshes the IP while connected, and
 * calls notifyNetworkChanged with the type's int value. getTraffic and the Wi-Fi IP lookup use
 * mContext, so setContext must run first. getIP and getNetworkType just return the last stored
 * values.
 */
package com.melmetec.logbeat.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.melmetec.logbeat.LogClient;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 网络相关
 */
public class NetworkUtil {

    private static final String TAG = "NetworkUtil";

    public enum NetworkType
    {
        /**
         * These int values are what notifyNetworkChanged receives.
         */
        NO_CONNECTION(0), WIFI(1), CELLULAR(2);
        private int value;
        NetworkType(int value)
        {
            this.value = value;
        }
        public int value()
        {
            return this.value;
        }
    }

    private static ConnectivityManager mConnectivityManager;
    private static BroadcastReceiver mSystemEventReceivr;
    private static NetworkType mNetworkType = NetworkType.NO_CONNECTION;
    /**
     * Stays empty until a connected network is seen. It is not cleared on disconnect, so it keeps
     * the last address.
     */
    private static String mIp = "";
    private static Object mMutex = new Object();
    private static Context mContext = null;

    /**
     * Being native, a call needs a matching native implementation bound to this class;
     * updateNetwork makes this call after every update.
     */
    private static native void notifyNetworkChanged(int networkReachableIndicator);


    /**
     * 获取ip
     */
    public static String getIP()
    {
        return mIp;
    }

    /**
     * 网络类型
     */
    public static NetworkType getNetworkType()
    {
        return mNetworkType;
    }

    /**
     * 获取流量
     */
    public static long getTraffic() {
        // Sum of bytes received and sent under the app's uid, as TrafficStats reports them. Any
        // exception, including a null mContext before setContext, yields 0.
        long traffic = 0;
        try {
            ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            int uid = info.uid;
            traffic = (TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid));
        } catch (Exception ex) {
             ex.printStackTrace();
            return 0;
        }

        return traffic;
    }


    private static String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    public static void monitorSystemEvent()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        mSystemEventReceivr = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    updateNetwork();
                }
            }
        };


        // The first reading is taken before registering, so the type and IP are set even before
        // any broadcast arrives.
        updateNetwork();
        LogClient.getContext().registerReceiver(mSystemEventReceivr, filter);
    }

    public static void setContext(Context context) {
        NetworkUtil.mContext = context;
    }

    private static void updateHostIP()
    {
        try {
            // Non-Wi-Fi networks have no WifiInfo address, so the interfaces are scanned directly.
            if (mNetworkType != NetworkType.WIFI)
			{
			
				for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = intf
							.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address )
						{
							mIp = inetAddress.getHostAddress().toString();
						    // The break leaves only the inner loop, so the scan goes on, and mIp
						    // ends as the first non-loopback IPv4 address of the last interface
						    // that has one.
						    break;
						}
					}
				}
              
			}
			else
			{
				WifiManager wifiMgr = (WifiManager) mContext.getSystemService(android.content.Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
				// This path uses mContext; any exception is swallowed by the catch below, so mIp
				// keeps its previous value.
				mIp = intToIp(wifiInfo.getIpAddress());
			}
        }
        catch (Exception e) {

        }
    }

    private static void updateNetwork()
    {
        if (mConnectivityManager == null) {
            mConnectivityManager = (ConnectivityManager) LogClient.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        if (mConnectivityManager == null)
        {
            mNetworkType = NetworkType.NO_CONNECTION;
        }

        NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
        // The network must be both available and connected; any other state, such as one still
        // connecting, counts as NO_CONNECTION.
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                mNetworkType = NetworkType.WIFI;
            }
            else
            {
                mNetworkType = NetworkType.CELLULAR;
            }
            // Runs after mNetworkType is set, because updateHostIP chooses its lookup method from
            // it.
            updateHostIP();
        }
        else {
            mNetworkType = NetworkType.NO_CONNECTION;
        }
        // Called on every update, even when the type has not changed.
        notifyNetworkChanged(mNetworkType.value());
    }
}
