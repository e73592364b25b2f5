/*
 * Preset-package provider for the Nebula H5 container: every method returns null except the
 * common-resource app list, which holds the single app id "88888888".
 */
package com.melmetec.mpaasbrowser;

import com.alipay.mobile.nebula.appcenter.H5PresetPkg;
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public class H5AppCenterPresetProviderImpl implements H5AppCenterPresetProvider {
    @Override
    public InputStream getPresetAppInfo() {
        return null;
    }

    @Override
    public InputStream getPresetAppInfoObject() {
        return null;
    }

    @Override
    public H5PresetPkg getH5PresetPkg() {
        return null;
    }

    @Override
    public Set<String> getCommonResourceAppList() {

        // A new set is built on each call, so callers never share one instance.
        Set<String> set = new HashSet<>();
        set.add("88888888");

        return set;
    }

    @Override
    public Set<String> getEnableDegradeApp() {
        return null;
    }

    @Override
    public String getTinyCommonApp() {
        return null;
    }
}
