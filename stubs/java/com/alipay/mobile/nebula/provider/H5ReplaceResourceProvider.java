/*
 * Stand-in for Alipay mPaaS Nebula's H5ReplaceResourceProvider, which no registry serves: names
 * the resource bundle whose texts and images the container uses.
 */
package com.alipay.mobile.nebula.provider;

public interface H5ReplaceResourceProvider {
    String getReplaceResourcesBundleName();
}
