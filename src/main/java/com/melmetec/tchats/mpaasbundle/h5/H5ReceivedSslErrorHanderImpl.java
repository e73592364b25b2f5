/*
 * Handles HTTPS certificate errors from Nebula web views by cancelling the page load in every
 * case, whatever the SslError reports; any Throwable raised by the cancel call is caught and only
 * logged at debug level.
 */
package com.melmetec.tchats.mpaasbundle.h5;

import android.net.http.SslError;

import com.alipay.mobile.nebula.provider.H5ReceivedSslErrorHandler;
import com.alipay.mobile.nebula.webview.APSslErrorHandler;
import com.alipay.mobile.nebula.webview.APWebView;
import com.melmetec.tchat.log.PLog;

/**
 * 描述:H5ReceivedSslErrorHandler接口实现类，处理https证书错误
 *
 */
public class H5ReceivedSslErrorHanderImpl implements H5ReceivedSslErrorHandler {

    @Override
    public void onReceivedSslError(APWebView webView, APSslErrorHandler localAPSslErrorHandler, SslError sslError) {
        try {
            //https证书有问题时取消加载
            localAPSslErrorHandler.cancel();
        } catch (Throwable e) {
            PLog.d("ui", "ssl error onReceivedSslError");
        }

    }

}
