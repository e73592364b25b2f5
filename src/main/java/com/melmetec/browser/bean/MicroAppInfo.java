/*
 * Holds one app entry as plain fields, each with a getter and setter and no checks, so whatever a
 * caller sets, including null or zero, comes back unchanged.
 */
package com.melmetec.browser.bean;

/**
 * A work app as a page sees it in the app lists (QueryCommonAppListFunction, QueryMicroAppInfoFunction).
 */
public class MicroAppInfo {
    /**
     * A long id that reads 0 until it is set.
     */
    private long appUAId;
    private String appName;
    private String logoUrl;
    private String groupName;
    private String groupTitle;
    private String homeAddr;
    /**
     * needLogin and isOpen are ints, not booleans, so any int value is kept as given; both read 0
     * until set.
     */
    private int needLogin;
    private int isOpen;

    /**
     * Getters return the stored field directly; a String field that was never set returns null.
     */
    public long getAppUAId() {
        return appUAId;
    }

    public void setAppUAId(long appUAId) {
        this.appUAId = appUAId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getHomeAddr() {
        return homeAddr;
    }

    public void setHomeAddr(String homeAddr) {
        this.homeAddr = homeAddr;
    }

    public int getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
