/*
 * Hooks that the hosting screen implements for SSWebView. In SSWebViewClient,
 * loadUrlInCurrentFragment is called for ordinary navigations, and getUserIcon for contact-icon
 * resource requests.
 */
package com.melmetec.webviewkit.webview;

import android.net.Uri;
import android.view.MotionEvent;
import android.webkit.ValueCallback;

import com.melmetec.webviewkit.jsbridge.JsNotifyFunction;

public interface SSWebViewClientCallback {
	public boolean shouldOverrideUrlLoading(
			SSWebView webView, String url);

	public void	onReceivedTitle(SSWebView view, String	title);

	public void onShowFileChooser(ValueCallback<Uri[]> callback);

	public void openFileChooser(ValueCallback<Uri> valueCallback);

	public void onWebViewTouchEvent(MotionEvent event);

	public void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY);

	public void loadUrlInCurrentFragment(SSWebView mWebView, String url);

	/**
	 * A null return makes SSWebViewClient pass the request through to normal loading.
	 */
	public SSWebResourceResponse getUserIcon(String url);

    public void registNotifyFunction(String message,JsNotifyFunction function);

    public void unRegistNotifyFunction(String message);
}
