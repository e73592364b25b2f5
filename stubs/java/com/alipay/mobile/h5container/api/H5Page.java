/*
 * Stand-in for Alipay mPaaS Nebula's H5Page, which no registry serves: one H5 page of the
 * container, shown by a plain WebView (see nebulacore.core.H5PageImpl).
 */
package com.alipay.mobile.h5container.api;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.webview.APWebView;

public interface H5Page {
    Bundle getParams();

    String getUrl();

    void exitPage();

    /**
     * Sends the event to the registered plugins; the page itself handles a back event that no
     * plugin took.
     */
    void sendEvent(String action, JSONObject param);

    H5Context getContext();

    APWebView getWebView();

    H5Bridge getBridge();

    H5TitleView getH5TitleBar();

    int getWebViewId();

    View getContentView();
}
