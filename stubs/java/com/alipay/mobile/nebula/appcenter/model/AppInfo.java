/*
 * Stand-in for Alipay mPaaS Nebula's AppInfo, which no registry serves: one installed version of
 * an H5 app package.
 */
package com.alipay.mobile.nebula.appcenter.model;

public class AppInfo {
    public String app_id;
    public String version;
    public String name;
    public String icon_url;
    /** Time of the update, in milliseconds, as text. */
    public String update_app_time;
    /** 4 for a tiny app. */
    public int app_channel;
    /** Where the package's files are, for an offline package. */
    public String package_url;

    @Override
    public String toString() {
        return "AppInfo{app_id=" + app_id + ", version=" + version + ", name=" + name + "}";
    }
}
