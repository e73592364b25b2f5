/*
 * Static, non-instantiable facade for the SDK: it stores the application context and passes device
 * and limit queries through to SdkBackGround. setContext must be called before getPushToken, which
 * reads the stored push token from shared preferences through the saved context. setContext also
 * hands the context to ContextInitializer so that its network queries work.
 */
package com.melmetec.mstplib.util;

import android.content.Context;
import android.util.Log;

import com.melmetec.mstplib.DeviceType;

/**
 * sdk APP 端信息
 * 用来获取APP的一些信息
 */
public class SdkContext{
    private static final String TAG=SdkContext.class.getSimpleName();
    /**
     * Null until setContext receives a non-null context; afterwards it holds the application
     * context.
     */
    private static Context CONTEXT = null;

    private SdkContext(){
        throw new Error("Don't instantiate me");
    }

    /**
     * [获取android 上下文，即应用程序上下文]
     * @return Context
     */
    public static Context getContext() {
        return CONTEXT;
    }

    /**
     * [获取CPU架构]
     * @return cpu架构
     */
    public static String getCpuArch() {
        return SdkBackGround.getCpuArch();
    }

    /**
     * [获取设备与平台通信能力]
     * @return 设备与平台通信能力
     */
    public static int getDeviceCapability(){
        return SdkBackGround.getDeviceCapability();

    }

    /**
     * [获取机型]
     * @return 机型
     */
    public static String getDeviceModel() {
        return SdkBackGround.getDeviceModel();
    }

    /**
     * [获取操作系统类型]
     * @return 1代表android
     */
    public static int getDeviceOs(){
        return SdkBackGround.getDeviceOs();
    }

    /**
     * [获取操作系统版本号]
     * @return 操作系统版本号
     */
    public static String getDeviceOsVersion(){
        return SdkBackGround.getDeviceOsVersion();
    }

    /**
     * 获取设备类型对象
     * @return 设备类型对象
     */
    public static DeviceType getDeviceType(){
        return SdkBackGround.getDeviceType();
    }

    /**
     * 获取设备类型枚举的值
     * @return 设备类型的值
     */
    public static int getDeviceTypeValue(){
        return SdkBackGround.getDeviceTypeValue();
    }

    /**
     * [获取生产厂商]
     * @return 生产厂商
     */
    public static String getManufactory(){
        return SdkBackGround.getManufactory();
    }

    /**
     * [获取设备平台]
     * @return 设备平台
     */
    public static String getPlatform(){
        return SdkBackGround.getPlatform();
    }

    /**
     * [获取push token]
     * @return push token，不存在时返回空串
     */
    public static String getPushToken(){
        // Reads the "mstpUpsToken" key from the "mstpUps" preferences file, with null as the
        // default when the key is absent.
        String token=CONTEXT.getSharedPreferences("mstpUps", Context.MODE_APPEND).getString("mstpUpsToken", null);
        // Only whether a token exists is logged; the value itself is never written to the log.
        Log.i("tag", "mstpUpsToken is "+ (token==null ? "null" : "<hidden>"));
        if(token==null){
            return "";
        }

        return token;
    }

    /**
     * [获取文件上传大小限制]
     * @return 文件上传大小限制
     */
    public static int getUploadFileMaxBytes(){
        return SdkBackGround.getUploadFileMaxBytes();

    }

    /**
     * [设置context，保存应用程序上下文并初始化网络工具]
     * @param mContext 上下文
     */
    public static void setContext(Context mContext){
        // A null argument is ignored, so an earlier context stays in place.
        if(null!=mContext){
            // Storing the application context instead of the one passed in keeps this static field
            // from holding an Activity for the life of the process.
            CONTEXT=mContext.getApplicationContext();
            // ContextInitializer receives the same application context and drops its cached
            // ConnectivityManager.
            ContextInitializer.setContext(CONTEXT);
        }
    }

    /**
     * 设置设备类型对象
     * @param deviceType 设备类型对象
     */
    public static void setDeviceType(DeviceType deviceType){
        SdkBackGround.setDeviceType(deviceType);
    }
    /**
     * [设置文件上传大小限制]
     * @param maxBytes 文件上传大小限制
     */
    public static void setUploadFileMaxBytes(int maxBytes){
        SdkBackGround.setUploadFileMaxBytes(maxBytes);
    }}
