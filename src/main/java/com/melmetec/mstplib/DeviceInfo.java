/*
 * Mutable holder for one online device's type, online status, present status and OS type, set and
 * read through plain accessors that do no checking; the enum fields stay null and the OS type
 * stays 0 until set.
 */
package com.melmetec.mstplib;

/**
 * 在线设备信息
 *        void getOnlineDevices(String mstpId, ResultCallback<List<DeviceInfo>> deviceCallback);
 */

public class DeviceInfo {
    private DeviceType mType;           //设备类型
    private DeviceStatus mStatu;        //在线状态
    private PresentStatus mPresentStatus;   //展示状态
    /**
     * Kept as a raw int; nothing here maps it to a named system or limits its range.
     */
    private int mOsType;                    //操作系统类型 android ios  windows linux

    public DeviceType getType() {
        return mType;
    }

    public void setType(DeviceType type) {
        this.mType = type;
    }

    public DeviceStatus getStatu() {
        return mStatu;
    }

    public void setStatu(DeviceStatus statu) {
        this.mStatu = statu;
    }

    public PresentStatus getPresentStatus() {
        return mPresentStatus;
    }

    public void setPresentStatus(PresentStatus presentStatus) {
        this.mPresentStatus = presentStatus;
    }

    public int getOsType() {
        return mOsType;
    }

    public void setOsType(int osType) {
        this.mOsType = osType;
    }
}
