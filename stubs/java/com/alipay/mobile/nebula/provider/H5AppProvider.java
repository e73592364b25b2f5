/*
 * Stand-in for Alipay mPaaS Nebula's H5AppProvider, which no registry serves: the installed H5 app
 * packages. appcenter.H5AppProviderImpl keeps them.
 */
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.nebula.appcenter.model.AppInfo;

public interface H5AppProvider {
    AppInfo getAppInfo(String appId);

    boolean isAvailable(String appId, String version);
}
