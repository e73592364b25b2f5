/*
 * Stand-in for Alipay mPaaS Nebula's H5ReceivedSslErrorHandler, which no registry serves: decides
 * about a page's certificate error.
 */
package com.alipay.mobile.nebula.provider;

import android.net.http.SslError;

import com.alipay.mobile.nebula.webview.APSslErrorHandler;
import com.alipay.mobile.nebula.webview.APWebView;

public interface H5ReceivedSslErrorHandler {
    void onReceivedSslError(APWebView webView, APSslErrorHandler handler, SslError sslError);
}
