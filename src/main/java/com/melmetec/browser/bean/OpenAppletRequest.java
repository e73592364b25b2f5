package com.melmetec.browser.bean;

/**
 * A work app that a page asks to open: its id and, optionally, the page in it.
 */
public class OpenAppletRequest {
    private String appId;
    /**
     * When url is absent, only the app is named, not a page in it.
     */
    private String url;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
