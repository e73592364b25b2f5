/*
 * Stand-in for Alipay mPaaS Nebula's NebulaAppCallbackInfo, which no registry serves: the app ids
 * of the app list.
 */
package com.alipay.mobile.nebula.appcenter.listen;

import java.util.ArrayList;
import java.util.List;

public class NebulaAppCallbackInfo {
    private final List<String> appIdList;

    public NebulaAppCallbackInfo(List<String> appIdList) {
        this.appIdList = appIdList == null ? new ArrayList<String>() : appIdList;
    }

    public List<String> getAppIdList() {
        return appIdList;
    }
}
