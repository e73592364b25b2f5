/*
 * Static, non-instantiable store of device facts and SDK settings. Build values are read on each
 * call, while the device type and upload limit are static settings whose setters ignore invalid
 * input. SdkContext forwards to these methods, and Utils.checkFile reads the upload limit.
 */
package com.melmetec.mstplib.util;

import android.os.Build;

import com.melmetec.mstplib.DeviceType;

/**
 * sdk 后台信息
 * 用来获取一些手机信息
 */
public class SdkBackGround {
    /**
     * 操作系统 1：android
     */
    private static final int ANDROID_OS=1;
    private static final String TAG=SdkBackGround.class.getSimpleName();

    /**
     * 默认设备类型
     */
    private static DeviceType deviceType= DeviceType.DEVICE_TYPE_1;
    /**
     * 上传文件大小限制
     */
    private static int uploadFileMaxBytes=10*1024*1024;

    private static String bundleId=null;

    private SdkBackGround(){
        throw new Error("Don't instantiate me");
    }

    public static int getDeviceTypeValue(){
        return deviceType.value();
    }

    public static DeviceType getDeviceType(){
        return deviceType;
    }

    /**
     * 设置设备类型，为null时直接忽略
     * @param deviceType 移动办公设备的类型
     */
    public static void setDeviceType(DeviceType deviceType){
        // A null argument keeps the previous type, so the getters never see null.
        if(null!=deviceType) {
            SdkBackGround.deviceType=deviceType;
        }
    }

    /**
     * [获取操作系统版本号]
     * @return 操作系统版本号
     */
    public static String getDeviceOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取机型
     * @return 机型
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取生产厂商
     * @return 生产厂商
     */
    public static String getManufactory() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * 获取CPU架构
     * @return CPU架构
     */
    public static String getCpuArch() {
        return System.getProperty("os.arch");
    }

    /**
     * 获取设备平台
     * @return 设备平台
     */
    public static String getPlatform() {
        return "Android";
    }

    /**
     * 获取上传文件大小限制
     * @return 上传文件大小限制
     */
    public static int getUploadFileMaxBytes() {
        return uploadFileMaxBytes;
    }

    /**
     * 设置上传文件大小限制，非正数时忽略
     * @param maxBytes 上传文件大小限制
     */
    public static void setUploadFileMaxBytes(int maxBytes) {
        // Zero or negative values are ignored; for example, setUploadFileMaxBytes(0) leaves the
        // limit at 10485760.
        if (maxBytes > 0) {
            uploadFileMaxBytes = maxBytes;
        }
    }

    /**
     * 获取设备与平台通信能力
     * @return 设备与平台通信能力
     */
    public static int getDeviceCapability() {
        // A fixed -1; no code here sets another value.
        return -1;
    }

    /**
     * 获得操作系统类型
     * @return 操作系统类型
     */
    public static int getDeviceOs() {
        return ANDROID_OS;
    }
}
