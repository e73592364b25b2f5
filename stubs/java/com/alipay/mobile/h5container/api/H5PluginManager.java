/*
 * Stand-in for Alipay mPaaS Nebula's H5PluginManager, which no registry serves.
 */
package com.alipay.mobile.h5container.api;

public interface H5PluginManager {
    boolean register(H5Plugin plugin);
}
