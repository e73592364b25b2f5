/*
 * Stand-in for Alipay mPaaS Nebula's H5AppDBService, which no registry serves: the store of the
 * installed H5 app packages, every version of each.
 */
package com.alipay.mobile.nebula.appcenter;

import com.alipay.mobile.nebula.appcenter.model.AppInfo;

import java.util.List;
import java.util.Map;

public interface H5AppDBService {
    /**
     * Each app id with its installed versions.
     */
    Map<String, List<AppInfo>> getAllApp();

    void deleteAppInfo(String appId, String version);
}
