/*
 * Stand-in for Alipay mPaaS Nebula's H5Utils, which no registry serves: the registry of the
 * container's providers, by the name of their interface. The app package store
 * (appcenter.H5AppProviderImpl) is registered from the start, as the container does.
 */
package com.alipay.mobile.nebula.util;

import com.alipay.mobile.nebula.appcenter.H5AppProviderImpl;
import com.alipay.mobile.nebula.provider.H5AppProvider;

public class H5Utils {
    private static final H5ProviderManager PROVIDER_MANAGER = new H5ProviderManager();

    static {
        PROVIDER_MANAGER.setProvider(H5AppProvider.class.getName(), H5AppProviderImpl.getInstance());
    }

    public static void setProvider(String name, Object provider) {
        PROVIDER_MANAGER.setProvider(name, provider);
    }

    public static Object getProvider(String name) {
        return PROVIDER_MANAGER.getProvider(name);
    }

    public static H5ProviderManager getH5ProviderManager() {
        return PROVIDER_MANAGER;
    }
}
