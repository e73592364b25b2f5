/*
 * Stand-in for Alipay mPaaS Nebula's APSslErrorHandler, which no registry serves: goes on with or
 * cancels a page load that met a certificate error.
 */
package com.alipay.mobile.nebula.webview;

public interface APSslErrorHandler {
    void proceed();

    void cancel();
}
