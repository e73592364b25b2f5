/*
 * Collects what is needed to open an app: logo URL, name, group name, home address, tag, cpyId and
 * appUAId, plus two int flags, isNeedLoginAuth and needLogin. The flags are ints rather than
 * booleans, so the code that reads them decides what each value means; both start at 0. appUAId is
 * a long, while OpenAppRequest keeps its appUaid as a string, so moving a value between the two
 * needs a conversion.
 */
package com.melmetec.browser.bean;

public class OpenNativeAppPar {
    private String logoUrl;
    private String appName;
    private String groupName;
    private String homeAddr;
    private int isNeedLoginAuth;
    private String appTag;
    private int needLogin;
    private String cpyId;
    private long appUAId;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getHomeAddr() {
        return homeAddr;
    }

    public void setHomeAddr(String homeAddr) {
        this.homeAddr = homeAddr;
    }

    public int getIsNeedLoginAuth() {
        return isNeedLoginAuth;
    }

    public void setIsNeedLoginAuth(int isNeedLoginAuth) {
        this.isNeedLoginAuth = isNeedLoginAuth;
    }

    public String getAppTag() {
        return appTag;
    }

    public void setAppTag(String appTag) {
        this.appTag = appTag;
    }

    public int getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    public String getCpyId() {
        return cpyId;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public long getAppUAId() {
        return appUAId;
    }

    public void setAppUAId(long appUAId) {
        this.appUAId = appUAId;
    }


    /**
     * Prints only cpyId and appUAId; the other seven fields are left out of the output.
     */
    @Override
    public String toString() {
        return "OpenNativeAppPar{" +
                "cpyId=" + cpyId + ", appUAId=" + appUAId +
                '}';
    }
}
