/*
 * Lets web pages start or stop location updates and pushes each successful fix to every page that
 * is still observing. handlerXFunction parses an observer type and posts work to the global back
 * handler: type 0 asks for the location permission and then starts the location component, and any
 * other type stops it once the shared map observer set in ObserverUtils is empty. The location
 * component is looked up on first use and cached. As the listener, onLocationChanged sends each
 * fix to every callback id that still has a notify function, drops ids that have none, and stops
 * updates once no observers remain.
 */
package com.melmetec.browser.commfunction;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

import com.melmetec.bean.MapLocation;
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.R;
import com.melmetec.browser.bean.ObserverType;
import com.melmetec.browser.bean.ResponseData;
import com.melmetec.browser.util.ObserverUtils;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.location.ITLocation;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.LocationListener;
import com.melmetec.ui.AppProxy;
import com.melmetec.ui.dialog.xpopup.util.XPermission;
import com.melmetec.webviewkit.jsbridge.JsNotifyFunction;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图监听
 */
public class LocationObserverFunction implements BrowserXFunctionHandler, LocationListener
{
    /**
     * Event name given to notifyJs for every location push.
     */
    private final String LocationObserverHandleName = "LocationNotify";

    // 定位权限列表
    private String[] gpsPermission = new String[] { Manifest.permission.ACCESS_FINE_LOCATION };

    // 权限申请CODE
    private int gpsCode = 1011;

    /**
     * Static, so every instance shares it; it is cleared on each handlerXFunction call and then
     * holds the region name of the latest fix with error code 0.
     */
    private static String regionName = "";

    private String tag = LocationObserverFunction.class.getSimpleName();
    
    /**
     * Filled by getLocation the first time a matching component is found; while it stays null,
     * each later call tries the lookup again.
     */
    private ITLocation itLocation = null;


    private void logd(String msg)
    {
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    private void loge(String msg)
    {
        SSWebViewUtil.loge(tag + " -- " + msg);
    }

    @Override
    public String getFunctionName()
    {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction function)
    {
        regionName = "";
        // If parsing fails, observer is null, and the runnable treats that as type 0, which starts
        // location.
        final ObserverType observer = JsonTools.json2BeanObject(data, ObserverType.class);

        // Returns without calling the callback, so the page gets no answer in this case.
        if (ObserverUtils.isMapCallBackIdEmpty())
        {
            PLog.e(tag, "LocationObserverFunction -- handlerXFunction -- error callId is empty *** ");
            return;
        }
        // The lock is held only while the runnable is posted; the runnable body runs later on the
        // back handler, outside this lock.
        synchronized (BrowserFunctionMgr.class)
        {
            BaseApp.getGlobalBackHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    // 0-开启监听 其他-解除监听
                    int type = observer != null ? observer.getObserverType() : 0;
                    if (type == 0)
                    {
                        // Nothing happens without a current browser activity, because both the
                        // permission request and the GPS check need it.
                        final Context activity = BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
                        if (activity != null)
                        {
                            XPermission.create(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(), "android.permission-group.LOCATION")
                                    .callback(new XPermission.SimpleCallback()
                                    {

                                        @Override
                                        public void onGranted()
                                        {
                                            // A disabled GPS provider only produces a toast;
                                            // startLocation is still called afterwards.
                                            boolean isGpsAvailable = getGPSStatus(activity);
                                            if (!isGpsAvailable)
                                            {
                                                VDialogAdapter.getDialogInstance().toast(
                                                        AppProxy.getContext().getString(R.string.gps_unopen));
                                            }
                                            // GPS未开启时仍然启动定位
                                            startLocation();
                                        }

                                        @Override
                                        public void onDenied()
                                        {
                                            VDialogAdapter.getDialogInstance().toast("需要定位权限");
                                        }
                                    }).request();
                        }
                    }
                    else
                    {
                        // Ids are not removed from the observer set here; location stops only when
                        // the set is already empty.
                        int nobservSize = ObserverUtils.getMapObserverFlagSet().size();
                        if (nobservSize == 0)
                        {
                            stopLocation();
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing if no location component is registered; otherwise it registers this object as
     * the listener that receives onLocationChanged.
     */
    private void startLocation()
    {
        ITLocation itLocation = getLocation();
        if (null == itLocation)
        {
            return;
        }
        // 第二个参数表示是否更新定位：true-更新 false-不更新
        itLocation.startLocation(LocationObserverFunction.this, false);
    }

    private void stopLocation()
    {
        ITLocation itLocation = getLocation();
        if (null == itLocation)
        {
            return;
        }
        itLocation.stopLocation(LocationObserverFunction.this);
    }

    /**
     * Resolves the "location" component once and keeps it only if it implements ITLocation; any
     * other type leaves the cache null and the method returns null.
     */
    private ITLocation getLocation()
    {
        if ( null == itLocation )
        {
            ITBusiness location = Base.getComponent("location");
            if (location instanceof ITLocation)
            {
                itLocation = (ITLocation) location;
            }
        }
        return itLocation;
    }

    /**
     * Returns true only when the GPS provider is enabled; a null activity or a missing
     * LocationManager both give false.
     */
    private boolean getGPSStatus( Context activity )
    {
        if( null == activity )
        { return false; }

        LocationManager alm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        if (alm == null)
            return false;

        boolean isGPS = false;
        if (alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER))
        {
            isGPS = true;
        }
        return isGPS;
    }

    @Override
    public void onLocationChanged(MapLocation location)
    {
        // A null fix or an empty observer set stops updates at once, so the listener does not keep
        // running with nobody to notify.
        if (location == null || ObserverUtils.isMapObserverFlagEmpty())
        {
            PLog.e(tag, "obseverNotifyWebview is null, stopLocation");
            stopLocation();
            return;
        }
        // Serialises concurrent fixes on this instance so two callbacks do not prune the set at
        // the same time.
        synchronized (LocationObserverFunction.this)
        {
            // Ids are collected first and removed after the loop, so the observer set is not
            // changed while it is being iterated.
            List<String> reallyRemoveList = new ArrayList<String>();
            for (String mapCallbackId : ObserverUtils.getMapObserverFlagSet())
            {
                JsNotifyFunction notifyFunction = BrowserFunctionMgr.getInstanse().getNotifyFunction(mapCallbackId);
                if (notifyFunction != null)
                {
                    // A fix with a non-zero error code is not sent, and the observer id is kept
                    // for later fixes.
                    if (location.getErrorCode() == 0)
                    {// 定位成功，表明可以定位了
                        ResponseData responseData = new ResponseData();
                        responseData.setData(location);
                        notifyFunction.notifyJs(LocationObserverHandleName, JsonTools.bean2Json(responseData));
                        // The same fix is written on every loop pass, so regionName ends up as
                        // this fix's region.
                        regionName = location.getRegionName();
                    }
                }
                else
                {
                    reallyRemoveList.add(mapCallbackId);
                }
            }

            if (!reallyRemoveList.isEmpty())
            {
                for (String callbackId : reallyRemoveList)
                {
                    ObserverUtils.removeMapObserverFlag(callbackId);
                }
            }
            reallyRemoveList.clear();
            // Pruning can empty the set; for example, if both of two ids have lost their notify
            // functions, the size is 0 and updates stop.
            int nobservSize = ObserverUtils.getMapObserverFlagSet().size();
            if (nobservSize == 0)
            {
                PLog.e(tag, "obseverNotifyWebview is null, stopLocation");
                stopLocation();
            }
        }
    }
}
