/*
 * Error-page provider for the Nebula H5 container that logs each load failure and keeps the
 * container's error page hidden; the back-navigation callback does nothing.
 */
package com.melmetec.mpaasbrowser;

import android.os.Bundle;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.provider.MPH5ErrorPageView;
import com.alipay.mobile.nebula.webview.APWebView;
import com.melmetec.tchat.log.PLog;

public class MPH5ErrorPageViewImpl implements MPH5ErrorPageView {


    /**
     * 该方法用于控制网页加载失败的时候是否显示错误页面。
     * return false表示不显示，return true表示显示。
     */
    @Override
    public boolean enableShowErrorPage(H5Page h5Page, APWebView webView, String url, int errorCode, String message,
                                       String errorHtml, Bundle bundle, Object ext) {

        // Logs the failed URL, error code and message under the "webview" tag before declining the
        // error page.
        PLog.d("webview", "errorUrl = " + url + "\n" + "statusCode = " + errorCode + "\n" + "errorMsg = " + message);

        return false;
    }

    /**
     *该方法用于错误页canGoBack的时候，业务处理回调。
     */
    @Override
    public void errorPageCallback(H5Page h5Page, APWebView webView, String url, int errorCode, String message,
                                  String errorHtml, Bundle bundle, Object ext) {

    }
}
