/*
 * Tells a web page whether a position lies inside any of a list of circular regions. The JSON
 * request holds the current location and a list of centres, each stored as scaled integers with a
 * radius and a region name. Each centre is scaled down, and the location component measures its
 * distance from the current location. The first centre closer than its radius decides the answer.
 * The page receives the in-range flag and the region name, which stays empty when no region
 * matches. A private routine computes the same kind of distance locally from unit vectors.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.bean.GetPositionDistanceResult;
import com.melmetec.browser.bean.PositionDistanceBean;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.location.ITLocation;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

import java.util.List;

public class GetPositionDistanceFunction implements BrowserXFunctionHandler {

    private static final String TAG = "GetPositionDistanceFunc";
    /**
     * Cached location component, filled lazily by getLocation.
     */
    private ITLocation itLocation = null;
    private static final double BASE_NUMBER = 0.01745329251994329;
    /**
     * Divisor for the integer centre coordinates: for example, a stored value of 39916527 becomes
     * 39.916527.
     */
    private static final float BASE_TURN_NUMBER = 1000000;

    private void logd(String msg){
        SSWebViewUtil.logd(TAG + " -- " + msg );
    }

    @Override
    public String getFunctionName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String param, CallbackFunction function) {
        if(!TextUtils.isEmpty(param)){
            PositionDistanceBean bean = JsonTools.json2BeanObject(param, PositionDistanceBean.class);
            if (bean == null) {
                return;
            }
            PositionDistanceBean.CurrentLocationBean sourceCoordinate = bean.getCurrentLocation();
            List<PositionDistanceBean.CentralListBean> targetCoordinateList = bean.getCentralList();

            boolean isInArea = false;
            String regionName = "";

            // Without a current location, or with a null or empty centre list, nothing is sent, so
            // the page gets no callback.
            if (sourceCoordinate != null && targetCoordinateList != null && targetCoordinateList.size() > 0) {
                for (PositionDistanceBean.CentralListBean centralListBean : targetCoordinateList) {
                    // The value from getDimension is used as the latitude and getLongitude as the
                    // longitude, both divided by BASE_TURN_NUMBER.
                    float initLatitude = (float)centralListBean.getDimension() / BASE_TURN_NUMBER;
                    float initLongitude = (float)centralListBean.getLongitude() / BASE_TURN_NUMBER;
                    PositionDistanceBean.CurrentLocationBean targetCoordinate = new PositionDistanceBean.CurrentLocationBean();
                    targetCoordinate.setLatitude(initLatitude);
                    targetCoordinate.setLongitude(initLongitude);
                    // Called on every pass, but getLocation returns the cached instance after the
                    // first success. If the component is missing, no centre can match and the
                    // result is false.
                    ITLocation iTlocation = this.getLocation();
                    if (iTlocation != null) {
                        /*
                        * 比较当前坐标和传入坐标的距离
                        * 如果计算出的距离小于传入的半径，则判定为在该区域内，否则判定为不在该区域内
                        * */
                        double distance = iTlocation.calculateLineDistance(sourceCoordinate.getLongitude(),sourceCoordinate.getLatitude(),initLongitude,initLatitude);
                        // Strict comparison, so a distance exactly equal to the radius counts as
                        // outside. The loop stops at the first match, so earlier list entries win
                        // when regions overlap.
                        if(distance < centralListBean.getRadius()){
                            isInArea = true;
                            regionName = centralListBean.getRegionName();
                            break;
                        }

                    }
                }

                GetPositionDistanceResult result = new GetPositionDistanceResult();
                result.setInRange(isInArea);
                result.setRegionName(regionName);
                if (function != null) {
                    function.onCallBack("0", JsonTools.bean2Json(result));
                }
                logd(String.valueOf(isInArea));
            }
        }else{
            logd("handlerXFunction -- GetPayAccountFunction :jsMsg = null ");
        }
    }

    private ITLocation getLocation(){
        // Retries the lookup on each call until a component implementing ITLocation is found; any
        // other result leaves the cache null.
        if(this.itLocation == null){
            ITBusiness itLocation = Base.getComponent("location");
            if (itLocation instanceof ITLocation) {
                this.itLocation = (ITLocation) itLocation;
            }
        }
        return this.itLocation;
    }

    /*
     * 计算两点之间的直线距离
     */

    private double calculateLineDistance(PositionDistanceBean.CurrentLocationBean sourceCoordinate,PositionDistanceBean.CurrentLocationBean targetCoordinate){
        // Returns 0 when either point is missing, which a caller cannot tell apart from two
        // identical points.
        double distance = 0.0;
        if(sourceCoordinate == null || targetCoordinate == null){
            logd("calculateLineDistance: The params send from JS is wrong !") ;
            return distance;
        }

        double sourceLongitude = sourceCoordinate.getLongitude();
        double sourceLatitude = sourceCoordinate.getLatitude();
        double targetLongitude = targetCoordinate.getLongitude();
        double targetLatitude = targetCoordinate.getLatitude();

        // Each coordinate is multiplied by BASE_NUMBER before being passed to Math.sin and
        // Math.cos, which take radians.
        double sourceRadLongitude = sourceLongitude * BASE_NUMBER;
        double sourceRadLatitude = sourceLatitude * BASE_NUMBER;
        double targetRadLongitude = targetLongitude * BASE_NUMBER;
        double targetRadLatitude = targetLatitude * BASE_NUMBER;

        double sourceSinLongitude = Math.sin(sourceRadLongitude);
        double sourceSinLatitude = Math.sin(sourceRadLatitude);
        double sourceCosLongitude = Math.cos(sourceRadLongitude);
        double sourceCosLatitude = Math.cos(sourceRadLatitude);
        double targetSinLongitude = Math.sin(targetRadLongitude);
        double targetSinLatitude = Math.sin(targetRadLatitude);
        double targetCosLongitude = Math.cos(targetRadLongitude);
        double targetCosLatitude = Math.cos(targetRadLatitude);

        double[] sourceCartesianCoordinate = new double[3];
        double[] targetCartesianCoordinate = new double[3];


        // Each point becomes a unit vector: x = cos(lat)cos(lon), y = cos(lat)sin(lon), z =
        // sin(lat).
        sourceCartesianCoordinate[0] = sourceCosLatitude * sourceCosLongitude ;
        sourceCartesianCoordinate[1] = sourceCosLatitude * sourceSinLongitude ;
        sourceCartesianCoordinate[2] = sourceSinLatitude ;

        targetCartesianCoordinate[0] = targetCosLatitude * targetCosLongitude ;
        targetCartesianCoordinate[1] = targetCosLatitude * targetSinLongitude ;
        targetCartesianCoordinate[2] = targetSinLatitude ;

        // d is the squared straight-line (chord) length between the two unit vectors: 0 for
        // identical points and 4 for opposite ones.
        double d = (sourceCartesianCoordinate[0] - targetCartesianCoordinate[0]) * (sourceCartesianCoordinate[0] - targetCartesianCoordinate[0])
                + (sourceCartesianCoordinate[1] - targetCartesianCoordinate[1]) * (sourceCartesianCoordinate[1] - targetCartesianCoordinate[1])
                + (sourceCartesianCoordinate[2] - targetCartesianCoordinate[2]) * (sourceCartesianCoordinate[2] - targetCartesianCoordinate[2]);

        // sqrt(d)/2 is the sine of half the central angle, so asin gives half the angle, and
        // multiplying by the diameter gives angle times radius, the arc length. Example: two
        // points a quarter turn apart give d = 2 and asin(0.7071) = 0.7854, so the result is about
        // 1.0008E07.
        distance = Math.asin( Math.sqrt(d) / 2 ) * 1.27420015798544E07;//地球平均直径
        return distance;

    }

}
