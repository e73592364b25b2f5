/*
 * Stand-in for Alipay mPaaS Nebula's H5WebView, which no registry serves: the container's web view
 * over a plain Android WebView (its "internal content view"), with the scroll and over-scroll
 * hooks that the app sets.
 */
package com.alipay.mobile.nebulacore.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.APWebViewListener;
import com.alipay.mobile.nebula.webview.H5ScrollChangedCallback;

public class H5WebView implements APWebView {
    private final InternalContentView contentView;

    @SuppressLint("SetJavaScriptEnabled")
    public H5WebView(Context context) {
        contentView = new InternalContentView(context);
        contentView.getSettings().setJavaScriptEnabled(true);
        contentView.getSettings().setDomStorageEnabled(true);
    }

    public InternalContentView getInternalContentView() {
        return contentView;
    }

    @Override
    public String getUrl() {
        return contentView.getUrl();
    }

    @Override
    public void reload() {
        contentView.reload();
    }

    @Override
    public void loadUrl(String url) {
        contentView.loadUrl(url);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        contentView.evaluateJavascript(script, resultCallback);
    }

    @Override
    public int getScrollY() {
        return contentView.getScrollY();
    }

    @Override
    public boolean canGoBack() {
        return contentView.canGoBack();
    }

    @Override
    public void goBack() {
        contentView.goBack();
    }

    @Override
    public void setOnScrollChangedCallback(H5ScrollChangedCallback callback) {
        contentView.scrollChangedCallback = callback;
    }

    public static class InternalContentView extends WebView {
        private APWebViewListener apWebViewListener;
        private H5ScrollChangedCallback scrollChangedCallback;

        public InternalContentView(Context context) {
            super(context);
        }

        public void setAPWebViewListener(APWebViewListener listener) {
            this.apWebViewListener = listener;
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                       boolean isTouchEvent) {
            if (apWebViewListener != null && apWebViewListener.overScrollBy(deltaX, deltaY, scrollX, scrollY)) {
                return true;
            }
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (scrollChangedCallback != null) {
                scrollChangedCallback.onScroll(l, t);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (apWebViewListener != null) {
                apWebViewListener.onDetachedFromWindow();
            }
        }
    }
}
