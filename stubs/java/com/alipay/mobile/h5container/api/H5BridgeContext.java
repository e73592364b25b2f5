/*
 * Stand-in for Alipay mPaaS Nebula's H5BridgeContext, which no registry serves: answers one call
 * that the page made to native code.
 */
package com.alipay.mobile.h5container.api;

public interface H5BridgeContext {
    boolean sendBridgeResult(String key, Object value);
}
