/*
 * Static bridge to native HTTP. init hands non-null user info to native code. The request methods
 * rewrite the URL according to config key 34 for the user's mstp id, convert URL and body to
 * bytes, call native code, and turn the response bytes back into a string.
 */
package com.melmetec.mstplib.jni;

import com.melmetec.mstplib.UserInfo;
import com.melmetec.mstplib.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class JniHttpHelper {

    public static void init(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        nativeInit(userInfo);
    }

    //同步http请求
    public static String doSyncHttpRequest(UserInfo userInfo, int method, int timeoutMilliSecond, String url, String body, Map<String, String> headers) {
        String resultString = null;

        // A negative timeout returns null without any native call.
        if (timeoutMilliSecond < 0) {
            return resultString;
        }

        url = resetUrlByConfig(url, userInfo.getMstpId());
        byte[] urlBytes = Utils.convertFronStringtoByteArray(url);

        byte[] bodyBytes = Utils.convertFronStringtoByteArray(body);

        byte[] resByteArray = null;
        // Null headers select the header-less native entry point instead of passing null through.
        if (headers != null)
            resByteArray = nativeDoSyncHttpRequest(userInfo, method, timeoutMilliSecond, urlBytes, bodyBytes, headers);
        else
            resByteArray = nativeDoSyncHttpRequestNoHeader(userInfo, method, timeoutMilliSecond, urlBytes, bodyBytes);

        resultString = Utils.convertFronByteArraytoString(resByteArray);
        return resultString;
    }

    //无请求头的http请求
    public static String doAsSyncHttpRequest(UserInfo userInfo, int method, int timeoutMilliSecond, String url, String body) {
        String resultString = null;

        if (timeoutMilliSecond < 0) {
            return resultString;
        }

        url = resetUrlByConfig(url, userInfo.getMstpId());
        byte[] urlBytes = Utils.convertFronStringtoByteArray(url);

        byte[] bodyBytes = Utils.convertFronStringtoByteArray(body);

        byte[] resByteArray = null;
        // This variant never sends headers.
        resByteArray = nativeDoAsSyncHttpRequestNoHeader(userInfo, method, timeoutMilliSecond, urlBytes, bodyBytes);

        resultString = Utils.convertFronByteArraytoString(resByteArray);
        return resultString;
    }

    /**
     * 根据配置参数(34)决定url第四段的mstp字段存在或不存在
     */
    private static String resetUrlByConfig(String url, String mstpId) {
        int mode = 0;
        // Any failure reading or parsing key 34, including an empty value, falls back to mode 0,
        // which strips the mstp segment; any other integer adds it.
        try {
            String modeValue = JniConfig.getInstance(mstpId).getConfig(34, "");
            mode = Integer.parseInt(modeValue);
        } catch (Exception e) {
            return resetUrlByMode(url, 0);
        }

        return resetUrlByMode(url, mode);
    }

    private static String resetUrlByMode(String url, int mode) {
        List<String> oldSplits = Arrays.asList(url.split("/"));
        List<String> newSplits = new ArrayList<String>();

        if (mode == 0) {
            //去掉http请求url中mstp字段
            if (oldSplits.size() > 3 && oldSplits.get(3).equals("mstp")) {
                for (int i = 0; i < oldSplits.size(); i++) {
                    if (i == 3) {
                        i = 4;
                    }
                    newSplits.add(oldSplits.get(i));
                }
            } else {
                newSplits.addAll(oldSplits);
            }
        } else {
            //添加http请求url中mstp字段
            if (oldSplits.size() > 3 && !oldSplits.get(3).equals("mstp")) {
                for (int i = 0; i < oldSplits.size(); i++) {
                    if (i == 3) {
                        newSplits.add("mstp");
                    }
                    newSplits.add(oldSplits.get(i));
                }
            } else {
                newSplits.addAll(oldSplits);
            }
        }

        String httpUrl = null;
        StringBuilder builder = new StringBuilder();
        for (String str : newSplits) {
            builder.append(str);
            builder.append("/");
        }
        httpUrl = builder.toString();
        return httpUrl.substring(0, httpUrl.length() - 1);
    }

    /**
     * 初始化
     */
    private static native void nativeInit(UserInfo userInfo);

    private static native byte[] nativeDoAsSyncHttpRequestNoHeader(UserInfo userInfo, int method, int timeoutMilliSecond, byte[] urlBytes, byte[] bodyBytes);

    private static native byte[] nativeDoSyncHttpRequest(UserInfo userInfo, int method, int timeoutMilliSecond, byte[] urlBytes, byte[] bodyBytes, Map<String, String> headers);

    private static native byte[] nativeDoSyncHttpRequestNoHeader(UserInfo userInfo, int method, int timeoutMilliSecond, byte[] urlBytes, byte[] bodyBytes);
}
