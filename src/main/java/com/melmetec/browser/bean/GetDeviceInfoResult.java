package com.melmetec.browser.bean;

/**
 * The device id and the heights of the status and title bars, for page layout.
 */
public class GetDeviceInfoResult {
    /**
     * A field never set keeps its default: null for the id and 0 for each height.
     */
    private String deviceId;
    private int statusBarHeight;
    private int titleBarHeight;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public int getTitleBarHeight() {
        return titleBarHeight;
    }

    public void setTitleBarHeight(int titleBarHeight) {
        this.titleBarHeight = titleBarHeight;
    }
}
