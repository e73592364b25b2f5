package com.melmetec.tchat.location.operation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.melmetec.bean.MapLocation;
import com.melmetec.tchat.util.LocationListener;
import com.melmetec.tchat.util.MapScreenShotListener;

/**
 * <p>
 * 地图操作的接口
 * </p>
 */
public interface IMapLocationOperation {

    /**
     *  计算出两个经纬度点的距离
     * @param longitudeA A点的经度
     * @param latitudeA  A点的纬度
     * @param longitudeB B点的经度
     * @param latitudeB B点的纬度
     * @return  米为单位的距离
     */
    float  calculateLineDistance(double longitudeA, double latitudeA, double longitudeB, double latitudeB);
    /**
     * 获取最后一次保存的定位点。<br>
     *<strong>注意：此位置可能为上一次运行保存的位置或者该位置已通过其他定位方式更新，非实时定位点</strong>
     * @return {@link MapLocation}对象,如果未有最后定位信息返回null
     */
    MapLocation getLastKnownLocation();
    /**
     * 获取到地图的宽高比的截屏,主要是为了获取到截屏后的图片.
     * @param mapScreenShotListener 回调
     */
    void getMapScreenShot(final MapScreenShotListener mapScreenShotListener);

    /**
     * 当活动Activity执行onCreate时执行mMapView.onCreate，实现地图生命周期管理
     * @param savedInstanceState 保存实例状态
     */
    void onMapCreate(Bundle savedInstanceState);
    /**
     * 当活动Activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
     */
    void onMapDestroy();
    /**
     * 当活动Activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
     */
    void onMapPause();
    /**
     * 当活动Activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
     */
    void onMapResume();
    /**
     * 当活动Activity执行onSaveInstanceState时执行MapView.onSaveInstanceState (outState)，实现地图生命周期管理
     * @param outState  保存实例状态
     */
    void onMapSaveInstanceState(Bundle outState);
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
    View showMap(Context context, LocationListener callBack, double targetLatitude, double targetLongitude, boolean hasTagert);
    /**
     * 开始定位
     */
    void startLocation();
    /**
     * 停止定位
     */
    void stopLocation();

}
