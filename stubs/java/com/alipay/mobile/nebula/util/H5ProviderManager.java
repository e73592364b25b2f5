/*
 * Stand-in for Alipay mPaaS Nebula's H5ProviderManager, which no registry serves.
 */
package com.alipay.mobile.nebula.util;

import java.util.concurrent.ConcurrentHashMap;

public class H5ProviderManager {
    private final ConcurrentHashMap<String, Object> providers = new ConcurrentHashMap<>();

    public void setProvider(String name, Object provider) {
        if (provider == null) {
            providers.remove(name);
        } else {
            providers.put(name, provider);
        }
    }

    public Object getProvider(String name) {
        return providers.get(name);
    }
}
