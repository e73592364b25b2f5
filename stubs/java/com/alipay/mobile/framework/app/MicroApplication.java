/*
 * Stand-in for Alipay mPaaS framework's MicroApplication, which no registry serves: the running
 * micro application that H5 pages are started from.
 */
package com.alipay.mobile.framework.app;

public class MicroApplication {
    private final String appId;

    public MicroApplication(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
