/*
 * Stand-in for an Alipay mPaaS Nebula page, which no registry serves: a plain WebView under the
 * app's title bar (from the registered H5ViewProvider). It sends the page events
 * ("h5PageStarted", "h5PageFinished", "h5PageClosed") to the container's plugins; a back event
 * that no plugin takes goes back in the page's history, or closes the page.
 * The page calls native code through the JavaScript object "AlipayJSBridgeNative":
 * call(action, paramJson, callbackName); the answer goes to window[callbackName](result).
 * Native data reaches the page as a DOM event named after the action, with the data in
 * event.data.
 */
package com.alipay.mobile.nebulacore.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CallBack;
import com.alipay.mobile.h5container.api.H5Context;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.provider.H5ReceivedSslErrorHandler;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.webview.APSslErrorHandler;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebulacore.web.H5WebView;

import java.util.concurrent.atomic.AtomicInteger;

public class H5PageImpl implements H5Page, H5Bridge {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final String BACK = "h5ToolbarBack";
    private static final String PHYSICAL_BACK = "h5PagePhysicalBack";

    private final H5ServiceImpl service;
    private final Context context;
    private final Bundle params;
    private final H5WebView webView;
    private final H5TitleView titleView;
    private final LinearLayout contentView;
    private final int webViewId = NEXT_ID.getAndIncrement();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Fragment fragment;
    private boolean closed;

    @SuppressLint("AddJavascriptInterface")
    H5PageImpl(H5ServiceImpl service, Context context, Bundle params) {
        this.service = service;
        this.context = context;
        this.params = params == null ? new Bundle() : params;
        webView = new H5WebView(context);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        H5ViewProvider viewProvider = (H5ViewProvider) H5Utils.getProvider(H5ViewProvider.class.getName());
        titleView = viewProvider == null ? null : viewProvider.createTitleView(context);
        if (titleView != null) {
            titleView.setH5Page(this);
            View bar = titleView.getContentView();
            if (bar != null && this.params.getBoolean("showTitleBar", true)) {
                if (bar.getParent() instanceof ViewGroup) {
                    ((ViewGroup) bar.getParent()).removeView(bar);
                }
                contentView.addView(bar, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        contentView.addView(webView.getInternalContentView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        WebView view = webView.getInternalContentView();
        H5UaProvider uaProvider = (H5UaProvider) H5Utils.getProvider(H5UaProvider.class.getName());
        if (uaProvider != null) {
            view.getSettings().setUserAgentString(uaProvider.getUa(view.getSettings().getUserAgentString()));
        }
        view.addJavascriptInterface(new JsBridge(), "AlipayJSBridgeNative");
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView v, String url, Bitmap favicon) {
                super.onPageStarted(v, url, favicon);
                sendEvent("h5PageStarted", null);
            }

            @Override
            public void onPageFinished(WebView v, String url) {
                super.onPageFinished(v, url);
                sendEvent("h5PageFinished", null);
            }

            @Override
            public void onReceivedSslError(WebView v, final SslErrorHandler handler, SslError error) {
                H5ReceivedSslErrorHandler sslProvider = (H5ReceivedSslErrorHandler) H5Utils.getProvider(
                        H5ReceivedSslErrorHandler.class.getName());
                if (sslProvider == null) {
                    handler.cancel();
                    return;
                }
                sslProvider.onReceivedSslError(webView, new APSslErrorHandler() {
                    @Override
                    public void proceed() {
                        handler.proceed();
                    }

                    @Override
                    public void cancel() {
                        handler.cancel();
                    }
                }, error);
            }
        });
    }

    void load() {
        String url = params.getString("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Bundle getParams() {
        return params;
    }

    @Override
    public String getUrl() {
        String url = webView.getUrl();
        return TextUtils.isEmpty(url) ? params.getString("url") : url;
    }

    @Override
    public void exitPage() {
        if (closed) {
            return;
        }
        closed = true;
        sendEvent("h5PageClosed", null);
        service.closePage(this);
        if (context instanceof Activity && fragment != null) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void sendEvent(String action, JSONObject param) {
        H5Event event = new H5Event(action, param, this);
        if (service.dispatchEvent(event, new BridgeContext(null))) {
            return;
        }
        if (BACK.equals(action) || PHYSICAL_BACK.equals(action)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                exitPage();
            }
        }
    }

    @Override
    public H5Context getContext() {
        return new H5Context() {
            @Override
            public Context getContext() {
                return context;
            }
        };
    }

    @Override
    public APWebView getWebView() {
        return webView;
    }

    @Override
    public H5Bridge getBridge() {
        return this;
    }

    @Override
    public H5TitleView getH5TitleBar() {
        return titleView;
    }

    @Override
    public int getWebViewId() {
        return webViewId;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    /**
     * The callback argument is never called in this stub, whereas Nebula hands the page's answer
     * to it.
     */
    @Override
    public void sendDataWarpToWeb(String action, JSONObject data, H5CallBack callback) {
        String json = data == null ? "{}" : data.toJSONString();
        runJs("(function(){var e=document.createEvent('Events');e.initEvent(" + JSON.toJSONString(action)
                + ",false,false);e.data=" + json + ";document.dispatchEvent(e);})();");
    }

    private void runJs(final String script) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    /**
     * Answers one call of the page: the result goes to the page's function named callbackName.
     */
    private class BridgeContext implements H5BridgeContext {
        private final String callbackName;

        BridgeContext(String callbackName) {
            this.callbackName = callbackName;
        }

        @Override
        public boolean sendBridgeResult(String key, Object value) {
            if (TextUtils.isEmpty(callbackName)) {
                return false;
            }
            runJs("(function(){var cb=window[" + JSON.toJSONString(callbackName) + "];if(cb){cb("
                    + JSON.toJSONString(value) + ");}})();");
            return true;
        }
    }

    private class JsBridge {
        @JavascriptInterface
        public void call(final String action, final String param, final String callbackName) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject json = null;
                    try {
                        json = TextUtils.isEmpty(param) ? null : JSON.parseObject(param);
                    } catch (RuntimeException e) {
                        json = null;
                    }
                    service.dispatchEvent(new H5Event(action, json, H5PageImpl.this), new BridgeContext(callbackName));
                }
            });
        }
    }
}
