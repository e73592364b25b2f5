/*
 * Tracks, across the whole process, which WebViews (by hash code string) have registered as
 * location or network observers, plus the last callback id sent for each kind. setObserverFlag
 * parses the JSON payload only for the two known function names. An observerType of 0 adds the
 * hash and any other value removes it; other function names change nothing. Both sets and ids are
 * static and unsynchronized, and the getters return the live sets, so callers share and can change
 * this state.
 */
package com.melmetec.browser.util;

import android.text.TextUtils;
import android.util.Log;

import com.melmetec.browser.bean.ObserverType;
import com.melmetec.tchat.util.JsonTools;

import java.util.HashSet;

/**
 * webView页面观察者设置 工具类
 */
public class ObserverUtils {
    private static final String TAG = "ObserverUtils";
    private static final String MAP_FUNCTION = "LocationObserverFunction";
    private static final String NET_FUNCTION = "NetWorkObserverFunction";
    /**
     * A HashSet, so registering the same hash twice is a no-op and one removal clears it.
     */
    private static final HashSet<String> sMapObserverFlagSet = new HashSet<>();
    private static final HashSet<String> sNetObserverFlagSet = new HashSet<>();
    private static String MAP_CALL_BACK_ID = "";
    private static String NET_CALL_BACK_ID = "";

    /**
     * 设置观察者标志
     * @param hashCode 当前WebView hashCode
     * @param obStr 设置观察者标志
     */
    public static void setObserverFlag(String functionName, String hashCode, String obStr, String callBackId) {
        Log.d(TAG, "setObserverFlag() called with: functionName = [" + functionName + "], hashCode = [" + hashCode + "], callBackId = [" + callBackId + "]");
        ObserverType observerTypeBean = null;
        // Other function names leave the bean null and fall through both branches below untouched.
        if (functionName.equals(MAP_FUNCTION) || functionName.equals(NET_FUNCTION)) {
            observerTypeBean = JsonTools.json2BeanObject(obStr, ObserverType.class);
        }
        if (functionName.equals(MAP_FUNCTION)) {
            // Stored on every call, including removals, so the id only becomes empty again if an
            // empty id is passed in.
            MAP_CALL_BACK_ID = callBackId;
            if (observerTypeBean.getObserverType() == 0) {//设置观察者
                sMapObserverFlagSet.add(hashCode);
            } else {
                sMapObserverFlagSet.remove(hashCode);
            }
        } else if (functionName.equals(NET_FUNCTION)) {
            NET_CALL_BACK_ID = callBackId;
            if (observerTypeBean.getObserverType() == 0) {//设置观察者
                sNetObserverFlagSet.add(hashCode);
            } else {
                sNetObserverFlagSet.remove(hashCode);
            }
        }
    }

    public static boolean isMapCallBackIdEmpty() {
        return TextUtils.isEmpty(MAP_CALL_BACK_ID);
    }

    public static boolean isNetCallBackIdEmpty() {
        return TextUtils.isEmpty(NET_CALL_BACK_ID);
    }

    public static void removeMapObserverFlag(String hashCode) {
        sMapObserverFlagSet.remove(hashCode);
    }

    public static void removeNetObserverFlag(String hashCode) {
        sNetObserverFlagSet.remove(hashCode);
    }

    public static boolean isMapObserverFlagEmpty() {
        return sMapObserverFlagSet.isEmpty();
    }

    public static boolean isNetObserverFlagEmpty() {
        return sNetObserverFlagSet.isEmpty();
    }

    /**
     * Returns the set itself, not a copy; changes made by the caller change the tracked observers.
     */
    public static HashSet<String> getNetObserverFlagSet() {
        return sNetObserverFlagSet;
    }

    public static HashSet<String> getMapObserverFlagSet() {
        return sMapObserverFlagSet;
    }

}
