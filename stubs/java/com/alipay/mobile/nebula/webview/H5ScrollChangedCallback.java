/*
 * Stand-in for Alipay mPaaS Nebula's H5ScrollChangedCallback, which no registry serves: told of
 * each scroll of a page.
 */
package com.alipay.mobile.nebula.webview;

public interface H5ScrollChangedCallback {
    void onScroll(int l, int t);
}
