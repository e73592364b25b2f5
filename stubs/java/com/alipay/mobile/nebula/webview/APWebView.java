/*
 * Stand-in for Alipay mPaaS Nebula's APWebView, which no registry serves: the web view of a page
 * (nebulacore.web.H5WebView, over a plain WebView).
 */
package com.alipay.mobile.nebula.webview;

import android.webkit.ValueCallback;

public interface APWebView {
    String getUrl();

    void reload();

    void loadUrl(String url);

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    int getScrollY();

    boolean canGoBack();

    void goBack();

    void setOnScrollChangedCallback(H5ScrollChangedCallback callback);
}
