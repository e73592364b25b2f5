/*
 * Shows a Baidu map view and, when no target point is given, centres it on the user's location and
 * reports addresses to an external LocationListener. showMap builds the view and starts location
 * through TLocation; the SDK client created in startLocation stores each converted fix in
 * lastLocation and hands it to TLocation. onLocationChanged acts only on the first successful fix:
 * it places the markers, notifies the callback and registers a map status listener. From then on,
 * panning moves the position marker, and each finished pan starts a reverse geocode whose address
 * is sent back through notifyLocationChanged.
 */
package com.melmetec.tchat.location.operation;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.melmetec.bean.MapLocation;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.location.TLocation;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.LocationListener;
import com.melmetec.tchat.util.MapScreenShotListener;

/**
 * 百度地图的具体实现
 */
public class BaiduMapLocationOperation implements IMapLocationOperation, LocationListener {

    /**
     * Kept only so onMapCreate can pass it to the view; cleared in onMapDestroy.
     */
    private Context context; // 上下文
    private MapView mapView; // 显示地图的view
    private BaiduMap baiduMap; // 显示地图的
    /**
     * Set from the cached fix in showMap and from the first fix in onLocationChanged;
     * updateMarkers places the location marker here.
     */
    private LatLng lastLatLng; //最后一次定位到的 LatLng
    private LocationClient locationClient = null; //定位SDK的核心类
    private BDAbstractLocationListener locationListener; // 注册LocationListener监听器
    private Marker locationMarker = null;
    private Marker positionMarker = null;
    private boolean firstFix = true; // 是否是第一次定位
    /**
     * Written by the SDK listener on every fix, successful or not. It is not cleared by
     * onMapDestroy, so a later showMap on this instance can start from it.
     */
    private MapLocation lastLocation;
    private LocationListener callback; // 外部监听

    private final TLocation tLocation;

    public BaiduMapLocationOperation(TLocation tLocation) {
        this.tLocation = tLocation;
        // The SDK is initialised with the application context, so the instance does not hold the
        // caller's context for this.
        SDKInitializer.initialize(AbstractBase.getContext().getApplicationContext()); // 初始化百度地图SDK
        SDKInitializer.setCoordType(CoordType.GCJ02); // 我们的都是国测坐标
    }

    /**
     * The interface takes longitude first, but LatLng takes latitude first, so the pairs are
     * swapped; the double distance in metres is narrowed to float.
     */
    @Override
    public float calculateLineDistance(double longitudeA, double latitudeA, double longitudeB, double latitudeB) {
        return (float) DistanceUtil.getDistance(new LatLng(latitudeA, longitudeA), new LatLng(latitudeB, longitudeB));
    }

    @Override
    public MapLocation getLastKnownLocation() {
        // Null until this instance's client has delivered a fix; there is no SDK cache lookup as
        // in the AMap version.
        return lastLocation;
    }

    @Override
    public void getMapScreenShot(final MapScreenShotListener mapScreenShotListener) {
        if (baiduMap != null && mapScreenShotListener != null) {
            baiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                public void onSnapshotReady(Bitmap snapshot) {
                    mapScreenShotListener.onMapScreenShot(snapshot);
                }
            });
        }
    }

    @Override
    public void onLocationChanged(MapLocation mapLocation) {
        // Nothing happens without a shown map and a callback, or for a failed fix, where an error
        // code other than 0 is set by convertLocation.
        if (callback == null || baiduMap == null || mapLocation == null || mapLocation.getErrorCode() != 0) {
            return;
        }
        // Only the first good fix is used; later fixes are dropped, and updates after that come
        // from panning and reverse geocoding.
        if (!firstFix) {
            return;
        }
        firstFix = false;
        double latitude = mapLocation.getLatitude();
        double longitude = mapLocation.getLongitude();
        String address = mapLocation.getRegionName();

        // Must be set before moveToPosition so updateMarkers can create or move the location
        // marker at this fix.
        lastLatLng = new LatLng(latitude, longitude);
        moveToPosition(latitude, longitude);
        // newLatLngZoom centres and zooms in one step, to level 17.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(lastLatLng, 17));

        // 通知第一次定位到的信息
        notifyLocationChanged(latitude, longitude, address);

        // 监听地图改变
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                LatLng target = mapStatus.target;
                double latitude = target.latitude;
                double longitude = target.longitude;

                // During a pan only the position marker follows the map centre; no geocoding runs
                // until the pan ends.
                moveToPosition(latitude, longitude);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng target = mapStatus.target;
                double latitude = target.latitude;
                double longitude = target.longitude;
                // 滑动之后,重新定位到当前的位置
                moveToPosition(latitude, longitude);

                // Turns the settled centre into an address, which reaches the callback
                // asynchronously.
                reverseGeocode(latitude, longitude);
            }
        });
    }

    @Override
    public void onMapCreate(Bundle savedInstanceState) {
        if (mapView != null) {
            // Uses the context stored by showMap; if showMap has not run, mapView is null and this
            // is skipped.
            mapView.onCreate(context, savedInstanceState);
        }
    }

    @Override
    public void onMapDestroy() {
        if (baiduMap != null) {
            // The my-location layer is turned off before the map reference is dropped.
            baiduMap.setMyLocationEnabled(false);
            baiduMap = null;
        }

        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }

        // Reset so the next shown map again treats its first fix as the one that centres it and
        // installs the pan listener.
        firstFix = true;
        context = null;
        callback = null;
    }

    @Override
    public void onMapPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onMapResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onMapSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public View showMap(Context context, LocationListener callBack, double targetLatitude, double targetLongitude, boolean hasTargert) {
        // Markers and per-map state are cleared because a new MapView is built below, and old
        // markers belong to the previous map.
        positionMarker = null;
        locationMarker = null;
        lastLatLng = null;
        firstFix = true;

        this.context = context;
        this.callback = callBack;

        mapView = new MapView(context);
        baiduMap = mapView.getMap();
        // 显示我的位置
        baiduMap.setMyLocationEnabled(true);
        // Without a target, the map shows the last fix at once and then asks TLocation for a fresh
        // one.
        if (!hasTargert) {
            // 先去定位到最后一次定位的点
            MapLocation lastLocation = getLastKnownLocation();
            // 定位到最后一次定位过的点
            if (lastLocation != null && lastLocation.getErrorCode() == 0)  {
                // The cached point becomes lastLatLng, so updateMarkers also draws the location
                // marker there.
                lastLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                // 定位到最后一次定位的位置
                moveToPosition(lastLocation.getLatitude(), lastLocation.getLongitude());
            }

            // 进行重新定位
            tLocation.startLocation(this);

        } else {
            // 定位到传递过来的位置,并且不会再去定位
            moveToPosition(targetLatitude, targetLongitude);
        }

        // With a target, only the position marker is shown. No location is started and no pan
        // listener is registered, so the callback is never called.
        return mapView;
    }

    /**
     * 开始定位
     */
    @Override
    public void startLocation() {
        // Repeated calls while a client exists are ignored, so at most one client and one listener
        // are registered.
        if (locationClient == null) {
            locationClient = new LocationClient(AbstractBase.getContext().getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            // 注册
            locationListener = new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    handleLocation(bdLocation);

                    lastLocation = convertLocation(bdLocation);

                    tLocation.onLocationChanged(lastLocation);
                }
            };
            locationClient.registerLocationListener(locationListener);
            // 设置定位模式（高精度、省电、仅定位）
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // 返回的定位结果是国测局坐标(gcj02)
            option.setCoorType("gcj02");
            // 返回的定位结果包含详细地址信息
            option.setIsNeedAddress(true);
            // Passed to the SDK as an option; its effect is defined by the Baidu location library.
            option.setLocationNotify(true);
            // 是否忽略杀死应用,导致的定位错误
            option.setIgnoreKillProcess(false);
            // 从gps获取定位.
            option.setOpenGps(true);

            // The options must be set before start for the client to use them.
            locationClient.setLocOption(option);

            locationClient.start();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void stopLocation() {
        // Safe to call repeatedly: after the first call the client is null and this returns at
        // once.
        if (locationClient == null) {
            return;
        }
        if (locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
        }
        locationClient.stop();
        // The client is dropped so the next startLocation builds and registers a fresh one.
        locationClient = null;
    }

    /**
     * 将BDLocation 转换为 MapLocation
     *
     * @param bdLocation
     * @return
     */
    private MapLocation convertLocation(BDLocation bdLocation) {
        // A null SDK location becomes null, so TLocation may receive null.
        if (bdLocation == null) {
            return null;
        }
        MapLocation target = new MapLocation();

        target.setLatitude(bdLocation.getLatitude());
        target.setLongitude(bdLocation.getLongitude());
        target.setAccuracy(bdLocation.getRadius());
        target.setRegionName(bdLocation.getAddrStr());
        target.setCityName(bdLocation.getCity());
        target.setProvinceName(bdLocation.getProvince());

        // 针对百度,错误比较特殊
        int locType = bdLocation.getLocType();
        int errorCode = 0;
        // The SDK location type is turned into the shared error-code convention: 0 becomes -1, the
        // three listed success types become 0, and any other value is passed through unchanged as
        // the error code; for example, 161 gives 0 and 0 gives -1.
        if (locType == 0) { // error
            errorCode = -1;
        } else if (locType == 61 || locType == 161 || locType == 66) { // 定位成功
            errorCode = 0;
        }  else {
            errorCode = locType;
        }

        // Stored after mapping, so consumers of either implementation can test for 0.
        target.setErrorCode(errorCode);

        return target;
    }

    /**
     * 处理接收到的地理位置信息, 目前不做任何处理
     *
     * @param bdLocation
     */
    private void handleLocation(BDLocation bdLocation) {

    }

    private void notifyLocationChanged(double latitude, double longitude, String address) {
        // Without a callback, for example after onMapDestroy, the result is dropped.
        if (callback != null) {
            MapLocation mapLocation = new MapLocation();
            mapLocation.setLatitude(latitude);
            mapLocation.setLongitude(longitude);
            mapLocation.setRegionName(address);
            // Always 0; only the coordinates and the address string are filled in.
            mapLocation.setErrorCode(0);

            callback.onLocationChanged(mapLocation);
        }
    }

    /**
     * 更新位置
     *
     * @param latLng
     */
    private void updateMarkers(LatLng latLng) {
        // This guard protects callers after onMapDestroy has nulled the map.
        if (baiduMap == null || latLng == null) {
            return;
        }
        // The "my location" marker is added once, and only after a fix is known. Afterwards it
        // follows the latest fix.
        if (lastLatLng != null && locationMarker == null) {
            // Created here only when lastLatLng is known; later calls move it to lastLatLng, which
            // changes only in showMap and on the first fix.
            MarkerOptions locationMarkerOptions = new MarkerOptions().position(lastLatLng).icon(BitmapDescriptorFactory.fromResource(CPResourceUtil.getDrawableId("icon_map_location")));
            locationMarker = (Marker) baiduMap.addOverlay(locationMarkerOptions);
        } else if (lastLatLng != null) {
            locationMarker.setPosition(lastLatLng);
        }

        // The first position marker also zooms the map to 17 around the point; later calls only
        // move the marker, so panning keeps the user's zoom.
        if (positionMarker == null) {
            MarkerOptions positionMarkerOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(CPResourceUtil.getDrawableId("icon_map_position")));
            positionMarker = (Marker) baiduMap.addOverlay(positionMarkerOptions);

            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latLng, 17); // 设置缩放比例
            baiduMap.animateMapStatus(update);
        } else {
            positionMarker.setPosition(latLng);
        }
    }

    /**
     * 定位到相应的点
     *
     * @param latitude
     * @param longitude
     */
    private void moveToPosition(double latitude, double longitude) {
        // Without a map, for example after destroy, no markers are touched.
        if (baiduMap == null) {
            return;
        }
        LatLng latLng = new LatLng(latitude, longitude);

        updateMarkers(latLng);
    }

    /**
     * 地址反向编译
     */
    private void reverseGeocode(final double latitude, final double longitude) {
        // 1. 创建geoCoder实例
        final LatLng latLng = new LatLng(latitude, longitude);
        // A new GeoCoder is made for each request and destroyed in its own callback, so
        // overlapping pans each get their own instance.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        // 2. 设置反地理编译,位置查询的监听后,调用查询请求，最后一个参数为你要请求的坐标(必传参数)
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A failed or empty search sends no notification and logs nothing.
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    String address = reverseGeoCodeResult.getAddress();
                    // The requested coordinates are reported, not a location from the result, so
                    // they match the point where the marker stopped.
                    notifyLocationChanged(latitude, longitude, address);
                }
                // Destroyed whether or not the search succeeded, because each instance serves a
                // single request.
                geoCoder.destroy();
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
        // 3. 发起查询
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).newVersion(1).radius(500));
    }
}
