/*
 * Stand-in for Alipay mPaaS Nebula's H5UaProvider, which no registry serves: makes a page's user
 * agent from the web view's own.
 */
package com.alipay.mobile.nebula.provider;

public interface H5UaProvider {
    String getUa(String ua);
}
