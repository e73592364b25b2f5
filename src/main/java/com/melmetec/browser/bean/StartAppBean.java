package com.melmetec.browser.bean;

/**
 * The work app that a page asks to start.
 */
public class StartAppBean {
    /**
     * A long, like appUAId of MicroAppInfo, unlike the text appId of OpenAppletRequest.
     */
    private long appId;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }
}
