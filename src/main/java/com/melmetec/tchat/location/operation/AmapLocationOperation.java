/*
 * Shows an AMap map view and, when no target point is given, runs device location and reverse
 * geocoding so an external LocationListener receives coordinates plus a formatted address. showMap
 * builds the view; the no-target path calls setupMap, which registers this object as the map's
 * LocationSource and camera listener. The map then calls activate, which starts location through
 * TLocation; fixes from the client created in startLocation pass through handleLocation and are
 * forwarded to TLocation. After the first fix, dragging the map moves the position marker, and
 * each settled camera position is reverse-geocoded and reported through notifyLocationChanged.
 */
package com.melmetec.tchat.location.operation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.melmetec.bean.MapLocation;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.location.TLocation;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.LocationListener;
import com.melmetec.tchat.util.MapScreenShotListener;

/**
 * <p>
 * 高德地图的具体实现
 * </p>
 */
public class AmapLocationOperation implements IMapLocationOperation, LocationSource, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, LocationListener {

    private MapView mapView; // 显示地图的view
    private AMap aMap; // 地图的核心类
    /**
     * Created only in setupMap, so it stays null when showMap is given a target point.
     */
    private GeocodeSearch geocodeSearch; // 查询类: 根据经纬度获取地址
    /**
     * Set only by updateMarker on the first fix; until then onCameraChange has nothing to move.
     */
    private Marker positionMarker; // 位置标记

    /**
     * Supplied by the map in activate and cleared in deactivate and onMapDestroy; handleLocation
     * does nothing while it is null.
     */
    private OnLocationChangedListener locationChangedListener; // 位置改变的监听
    private LocationListener callback; // 外部监听

    /**
     * Lazily created by startLocation and released by stopLocation; a non-null value means
     * location is running.
     */
    private AMapLocationClient locationClient = null; //定位SDK的核心类
    /**
     * Stays true until handleLocation processes a successful fix. deactivate resets it so the next
     * activation recenters the map again, and onMapResume checks it to decide whether to restart
     * location.
     */
    private boolean firstFix = true; // 是否是第一次定位

    private final TLocation tLocation;

    /**
     * Map and client are created later, in showMap and startLocation; only the TLocation link is
     * fixed here.
     */
    public AmapLocationOperation(TLocation tLocation) {
        this.aMap = null;
        this.locationClient = null;
        this.tLocation = tLocation;
    }

    /**
     * 激活图层:
     *   1.设置onLocationChange;
     *   2.直接定位到最后一次的定位的点;
     *   3. 开始定位
     * @param onLocationChangedListener 位置改变
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Must be stored before location starts, because handleLocation drops every fix while this
        // listener is null.
        locationChangedListener = onLocationChangedListener;

        // 定位到最后一次的定位的点
        MapLocation lastLocation = getLastKnownLocation();
        // The cached point gives the map an immediate position at zoom 16 before a fresh fix
        // arrives; with no cached point the camera is left where it is.
        if (lastLocation != null) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())));
        }
        // Location is routed through TLocation, with this object registered as its listener.
        tLocation.startLocation(this);
    }

    @Override
    public float calculateLineDistance(double longitudeA, double latitudeA, double longitudeB, double latitudeB) {
        // The interface takes longitude first but LatLng takes latitude first, so each pair is
        // swapped here; the result is in metres.
        return AMapUtils.calculateLineDistance(new LatLng(latitudeA, longitudeA), new LatLng(latitudeB, longitudeB));
    }

    @Override
    public void deactivate() {
        // Clearing the listener makes handleLocation ignore later fixes. Resetting firstFix means
        // the next activate centres the map and adds a marker again.
        locationChangedListener = null;
        firstFix = true;
    }

    @Override
    public MapLocation getLastKnownLocation() {
        // A short-lived client used only to read the cached fix; it is separate from
        // locationClient and does not start location.
        AMapLocationClient cilent = new AMapLocationClient(AbstractBase.getContext());
        AMapLocation lastLocation = cilent.getLastKnownLocation();
        // Destroyed right away because only the cached value was needed.
        cilent.onDestroy();
        // Returns null when the SDK has no cached fix.
        return convertLocation(lastLocation);
    }

    @Override
    public void getMapScreenShot(final MapScreenShotListener mapScreenShotListener) {
        // Does nothing, and never calls the listener, when no map is shown or no listener is
        // given.
        if (aMap != null && mapScreenShotListener != null) {
            aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {
                    mapScreenShotListener.onMapScreenShot(bitmap);
                }

                @Override
                public void onMapScreenShot(Bitmap bitmap, int i) {
                    // Both SDK overloads forward only the bitmap; the extra int is ignored.
                    mapScreenShotListener.onMapScreenShot(bitmap);
                }
            });
        }
    }

    /**
     * 地图发生改变的时候，调用此函数
     * @param cameraPosition
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        LatLng target = cameraPosition.target;

        // The marker tracks the camera centre while the user drags, so it always marks the point
        // that will be reverse-geocoded.
        if (positionMarker != null) {
            positionMarker.setPosition(target);
        }
    }

    /**
     * 地图发生改变,并且停留,调用次方法
     * @param cameraPosition
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        // Searches within a radius of 50 around the settled camera centre.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 50, "autonavi");
        // The request is asynchronous; the answer arrives in onRegeocodeSearched. The camera
        // listener that leads here is registered only in setupMap, which is also where
        // geocodeSearch is created.
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onLocationChanged(MapLocation mapLocation) {

    }

    @Override
    public void onMapCreate(Bundle savedInstanceState) {
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onMapDestroy() {
        if (mapView != null) {
            // Only the view's own lifecycle is ended here; locationClient is left for
            // stopLocation.
            mapView.onDestroy();
            mapView = null;
        }
        // Clearing callback and the location listener stops late fixes or geocode results from
        // reaching a destroyed screen.
        aMap = null;
        callback = null;
        locationChangedListener = null;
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

            // Location is restarted only if a fix was already handled in this activation; before
            // the first fix, activate has already started it.
            if (!firstFix) {
                tLocation.startLocation(this);
            }
        }

    }

    @Override
    public void onMapSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * 地图发生改变，并且对其反地理位置编译作出解析后
     * @param regeocodeResult
     * @param resultCode
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        // 1000 is the only result code treated as success; any other code is just logged and no
        // callback is made.
        if (resultCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                // The coordinates come from the query point, which is the camera centre, not from
                // the result's address, so the listener gets the exact point the user settled on.
                notifyLocationChanged(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude(), regeocodeResult.getRegeocodeQuery().getPoint().getLongitude(), address);
            } else {
                Log.e("AmapLocationOperation", "没有搜索到结果");
            }
        } else {
            Log.e("AmapLocationOperation", "搜索失败,请检查网络");
        }
    }

    /**
     * 显示地图,
     * 如果,hasTagert = yes, 根据传递过来的经纬度显示位置,不进行定位;否则,(即自己寻找地址),直接进行定位操作;
     * @param context
     * @param callBack
     * @param targetLatitude
     * @param targetLongitude
     * @param hasTagert
     * @return
     */
    @Override
    public View showMap(Context context, LocationListener callBack, double targetLatitude, double targetLongitude, boolean hasTagert) {
        callback = callBack;
        // Cleared so that camera moves on a new map do not reach a marker from an earlier map.
        positionMarker = null;

        mapView = new MapView(context);
        aMap = mapView.getMap();
        // 如果,没有设置目标位置, 就默认进行定位操作;否则,就只是显示地图样式;不需要进行定位
        if (!hasTagert) {
            // Location is started only through this path: setupMap makes the map call activate.
            setupMap(context);
        } else {
            // With a target, the map is shown at zoom 17 on that point. No location source, camera
            // listener or geocoder is set up, so nothing is reported to callBack.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(targetLatitude, targetLongitude)));
            showPositionMarker(targetLatitude, targetLongitude);
        }
        return mapView;
    }

    /**
     * 开始定位
     */
    @Override
    public void startLocation() {
        // Repeated calls while a client exists are ignored, so at most one client runs.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(AbstractBase.getContext());
            // 设置定位参数
            AMapLocationClientOption option = new AMapLocationClientOption();

            // 设置定位模式为高精度模式
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(option);
            // 设置定位监听
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // The map is updated first; then the converted fix, including failed ones,
                    // goes to TLocation.
                    handleLocation(aMapLocation);
                    tLocation.onLocationChanged(convertLocation(aMapLocation));
                }
            });
            // 启动定位
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void stopLocation() {
        if (locationClient == null) {
            return;
        }
        // The client is stopped and destroyed, then nulled so the next startLocation builds a
        // fresh one.
        locationClient.stopLocation();
        locationClient.onDestroy();
        locationClient = null;
    }

    /**
     * 将AMAPLocation 转换为 MapLocation
     * @param aMapLocation
     * @return
     */
    private MapLocation convertLocation(AMapLocation aMapLocation) {
        // A null SDK location maps to null, for example when getLastKnownLocation has no cached
        // fix.
        if (aMapLocation == null) {
            return null;
        }
        MapLocation target = new MapLocation();
        target.setLatitude(aMapLocation.getLatitude());
        target.setLongitude(aMapLocation.getLongitude());
        target.setAccuracy(aMapLocation.getAccuracy());
        target.setRegionName(aMapLocation.getAddress());
        target.setCityName(aMapLocation.getCity());
        target.setProvinceName(aMapLocation.getProvince());
        // The SDK error code is copied unchanged; 0 is the value handleLocation treats as success.
        target.setErrorCode(aMapLocation.getErrorCode());

        return target;
    }

    /**
     * 设置地图
     * @param context
     */
    private void setupMap(Context context) {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 设置定位蓝点的Style
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(CPResourceUtil.getDrawableId("icon_map_location")));

        // 设置圆形的边框的颜色
        myLocationStyle.strokeColor(Color.BLUE);  // 如果不设置,默认是定位的蓝色点
        // This second call replaces the blue stroke with a fully transparent one (alpha 0), so
        // only the custom icon and fill show.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0)); // 设置自己定义的蓝色点
        // 设置园周背景颜色
        myLocationStyle.radiusFillColor(Color.argb(25, 38, 45, 217));  // 设置的是默认的大小

        aMap.setMyLocationStyle(myLocationStyle);

        // Registering this object makes the map call activate and deactivate when the my-location
        // layer turns on or off.
        aMap.setLocationSource(this);
        // 设置当定位监听.地图移动或者
        aMap.setOnCameraChangeListener(this);
        // 设置为true表示显示定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 设置显示定位蓝点
        aMap.setMyLocationEnabled(true);

        // 创建地理编译类,以及设置监听,处理数据
        geocodeSearch = new GeocodeSearch(context);
        // Results come back to onRegeocodeSearched on this object.
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * 显示位置的标志点
     */
    private void showPositionMarker(double latitude, double longitude) {
        // 添加标志点并显示信息窗口
        aMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.fromResource(CPResourceUtil.getDrawableId("icon_map_position"))).draggable(true)).showInfoWindow();
    }

    /**
     * 更新位置
     * @param aMapLocation
     */
    private void handleLocation(AMapLocation aMapLocation) {
        // Fixes are ignored unless the map has activated this location source.
        if (locationChangedListener != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                // Only the first good fix recentres the map at zoom 16 and creates the marker, so
                // later fixes do not undo the user's panning.
                if (firstFix) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));

                    updateMarker(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));

                    // Hands the SDK location to the map so it draws the my-location dot.
                    locationChangedListener.onLocationChanged(aMapLocation);

                    firstFix = false;
                }

                // Every successful fix reports the SDK address to the callback, not only the first
                // one.
                notifyLocationChanged(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getAddress());
            } else {
                // When the location is null, the message ends in "null" because string
                // concatenation prints null that way.
                Log.e("AmapLocationOperation", "onLocationChanged error: " + (aMapLocation != null ? aMapLocation.getErrorCode() : null));
            }
        }
    }

    private void notifyLocationChanged(double latitude, double longitude, String address) {
        if (callback != null) {
            MapLocation mapLocation = new MapLocation();
            mapLocation.setLatitude(latitude);
            mapLocation.setLongitude(longitude);
            mapLocation.setRegionName(address);
            // Always 0, since callers reach this only after a successful fix or geocode; accuracy,
            // city and province stay unset.
            mapLocation.setErrorCode(0);

            callback.onLocationChanged(mapLocation);
        }
    }

    /**
     * 更新标志的位置
     * @param latLng
     */
    private void updateMarker(LatLng latLng) {
        // 设置位置
        MarkerOptions option = new MarkerOptions();
        option.position(latLng);
        option.icon(BitmapDescriptorFactory.fromResource(CPResourceUtil.getDrawableId("icon_map_position")));

        // Each call adds a new draggable marker and keeps only the newest one for onCameraChange
        // to move.
        positionMarker = aMap.addMarker(option);
        positionMarker.setDraggable(true);
        positionMarker.showInfoWindow();
    }
}
