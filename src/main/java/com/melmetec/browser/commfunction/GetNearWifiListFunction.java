/*
 * Returns nearby Wi-Fi access points to the page. It runs the same fine-location permission check
 * and GPS-off toast used for location, then reads the scan list from NetStatusUtil. Each entry's
 * SSID, BSSID and signal level is copied into a WifiData. The list is sorted strongest first and
 * sent, wrapped in a GetNearWifiResult inside a ResponseData, with code "0". A missing permission
 * answers retCode -1 with a message instead.
 */
package com.melmetec.browser.commfunction;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.widget.Toast;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.R;
import com.melmetec.browser.bean.GetNearWifiResult;
import com.melmetec.browser.bean.ResponseData;
import com.melmetec.browser.bean.WifiData;
import com.melmetec.browser.util.PermissionUtil;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.ui.AppProxy;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 获取附近WiFi列表
 */

public class GetNearWifiListFunction implements BrowserXFunctionHandler {

    private String tag = "GetNearWifiListFunction";

    private void logd(String msg) {
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    private void loge(String msg) {
        SSWebViewUtil.loge(tag + " -- " + msg);
    }


    private String[] gpsPermission = new String[]{

            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Handed to PermissionUtil.checkPermissions along with the permission array.
     */
    private int gpsCode = 0x03f3; // 1011

    @Override
    public String getFunctionName() {
        // Exposed to pages under the simple class name.
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String jsMsg, CallbackFunction callbackFunction) {
        Context context = BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
        // Without a current browser activity the permission and GPS checks are skipped and the
        // scan list is still read.
        if (context != null) {
            boolean isOpen = PermissionUtil.checkPermissions(gpsPermission, (Activity) context, gpsCode);
            if (!isOpen) {
                ResponseData ret = new ResponseData();
                ret.setRetCode(-1);
                ret.setMsg("定位权限未开启");
                callbackFunction.onCallBack("0", JsonTools.bean2Json(ret));
                return;
            }
            boolean gpsEnabled = getGPSStatus(context);
            // GPS being off only raises a toast; the list is still read and returned.
            if (!gpsEnabled) {
                Toast.makeText(AppProxy.getContext(), AppProxy.getContext().getString(R.string.gps_unopen),
                    Toast.LENGTH_SHORT).show();
            }
        }

        // With no app context the handler returns without calling back.
        if (AppProxy.getContext() == null) {
            return;
        }
        List<ScanResult> list = NetStatusUtil.getNearWifiList(AppProxy.getContext());
        GetNearWifiResult getNearWifiResult = new GetNearWifiResult();

        List<WifiData> wifiDataList = new ArrayList<>();

        // A null or empty scan list yields an empty wifiList rather than an error.
        if (list != null && list.size() > 0) {
            for (ScanResult scanResult : list) {
                // Null entries are skipped, so the list sent can be shorter than the scan.
                if (scanResult == null) {
                    continue;
                }
                WifiData wifiData = new WifiData();
                wifiData.setNetName(scanResult.SSID);
                wifiData.setMacAddress(scanResult.BSSID);
                wifiData.setLevel(scanResult.level);
                wifiDataList.add(wifiData);

            }
        }
        if (wifiDataList.size() > 1) {
            Collections.sort(wifiDataList, new Comparator<WifiData>() {
                @Override
                public int compare(WifiData o1, WifiData o2) {
                    if (o1 != null) {
                        if (o2 != null) {
                            // ScanResult.level is in dBm, so a higher value is stronger: levels
                            // -70, -40, -55 sort to -40, -55, -70.
                            return o1.getLevel() > o2.getLevel() ? -1 : (o1.getLevel() < o2.getLevel() ? 1 : 0); // 按信号强度降序
                        } else {
                            // Null elements sort after non-null ones.
                            return -1;
                        }
                    } else {
                        return 1;
                    }
                }
            });
        }
        getNearWifiResult.setWifiList(wifiDataList);

        ResponseData ret = new ResponseData();
        ret.setData(getNearWifiResult);

        callbackFunction.onCallBack("0", JsonTools.bean2Json(ret));


    }

    /**
     * 判断GPS是否开启
     *
     * @param context
     * @return true 表示开启
     */
    private boolean getGPSStatus(Context context) {
        // A missing context or LocationManager reads as GPS off.
        boolean result = false;
        if (context == null) {
            return result;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return result;
        }
        // 检查GPS定位是否可用
        result = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return result;
    }
}
