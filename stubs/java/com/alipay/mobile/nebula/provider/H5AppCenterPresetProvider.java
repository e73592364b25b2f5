/*
 * Stand-in for Alipay mPaaS Nebula's H5AppCenterPresetProvider, which no registry serves: the app
 * packages that ship with the app. These are the members the app implements.
 */
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.nebula.appcenter.H5PresetPkg;

import java.io.InputStream;
import java.util.Set;

public interface H5AppCenterPresetProvider {
    InputStream getPresetAppInfo();

    InputStream getPresetAppInfoObject();

    H5PresetPkg getH5PresetPkg();

    Set<String> getCommonResourceAppList();

    Set<String> getEnableDegradeApp();

    String getTinyCommonApp();
}
