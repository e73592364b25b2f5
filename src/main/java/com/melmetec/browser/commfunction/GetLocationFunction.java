/*
 * Starts a location request for the page. When a browser activity is current it first checks the
 * fine-location permission, answering retCode -1 with a message if it is not granted. If GPS is
 * off it shows a toast and carries on. It then gets the location component, cached after the first
 * lookup, and starts location with a listener that sends each reported MapLocation, or retCode -1
 * for a null one, back through the callback.
 */
package com.melmetec.browser.commfunction;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.widget.Toast;

import com.melmetec.bean.MapLocation;
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.R;
import com.melmetec.browser.bean.ResponseData;
import com.melmetec.browser.util.PermissionUtil;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.location.ITLocation;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.LocationListener;
import com.melmetec.ui.AppProxy;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 * 获取地理位置
 */

public class GetLocationFunction implements BrowserXFunctionHandler {

    private String tag = "GetLocationFunction";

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
     * Passed with the permission array to PermissionUtil.checkPermissions.
     */
    private int gpsCode = 0x03f3; // 1011

    /**
     * Filled lazily by getLocation and reused by later calls on the same handler instance.
     */
    private ITLocation itLocation = null;

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String jsMsg, final CallbackFunction callbackFunction) {
        // Locking on BrowserFunctionMgr.class serializes the permission check and location start
        // with other code holding that lock; results arrive later through the listener, outside
        // the lock.
        synchronized (BrowserFunctionMgr.class) {
            Context context = BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
            // With no current activity the permission and GPS checks are skipped and location
            // starts anyway.
            if (context != null) {
                boolean havePer = PermissionUtil.checkPermissions(gpsPermission, (Activity) context, gpsCode);
                if (!havePer) {
                    ResponseData ret = new ResponseData();
                    ret.setRetCode(-1);
                    ret.setMsg("定位权限未开启");
                    callbackFunction.onCallBack("0", JsonTools.bean2Json(ret));
                    return;
                }
                boolean gpsEnabled = getGPSStatus(context);
                // GPS being off only shows a toast; the request still goes ahead.
                if (!gpsEnabled) {
                    Toast.makeText(AppProxy.getContext(), AppProxy.getContext().getString(R.string.gps_unopen),
                        Toast.LENGTH_SHORT).show();
                }
            }
            ITLocation location = getLocation();
            // If no location component is registered, no callback is ever made.
            if (location != null) {
                location.startLocation(new LocationListener() {
                    @Override
                    public void onLocationChanged(MapLocation mapLocation) {
                        // A null callback makes each report a no-op.
                        if (callbackFunction == null){
                            return;
                        }
                        ResponseData ret = new ResponseData();
                        if (mapLocation != null) {
                            ret.setData(mapLocation);
                            callbackFunction.onCallBack("0", JsonTools.bean2Json(ret));
                        } else {

                            ret.setRetCode(-1);
                            callbackFunction.onCallBack("0", JsonTools.bean2Json(ret));
                        }
                    }
                });
            }
        }
    }

    private ITLocation getLocation() {
        if (itLocation == null) {
            // The component is kept only if it implements ITLocation; otherwise null is returned
            // and the lookup is retried on the next call.
            ITBusiness component = Base.getComponent("location");
            if (component instanceof ITLocation) {
                itLocation = (ITLocation) component;
            }
        }
        return itLocation;
    }

    /**
     * 判断GPS是否开启
     *
     * @param context
     * @return true 表示开启
     */
    private boolean getGPSStatus(Context context) {
        boolean result = false;
        if (context == null) {
            return result;
        }
        // Returns false when the context or LocationManager is missing, so a missing service reads
        // as GPS off.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return result;
        }
        // 检查GPS定位是否可用
        result = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return result;
    }
}
