/*
 * Stand-in for Alipay mPaaS Nebula's MPH5ErrorPageView, which no registry serves: decides whether
 * a page that failed to load shows the error page.
 */
package com.alipay.mobile.nebula.provider;

import android.os.Bundle;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.webview.APWebView;

public interface MPH5ErrorPageView {
    boolean enableShowErrorPage(H5Page h5Page, APWebView webView, String url, int errorCode, String message,
                                String errorHtml, Bundle bundle, Object ext);

    void errorPageCallback(H5Page h5Page, APWebView webView, String url, int errorCode, String message,
                           String errorHtml, Bundle bundle, Object ext);
}
