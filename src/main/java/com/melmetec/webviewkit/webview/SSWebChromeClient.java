/*
 * Forwards WebView chrome events to listeners that the host sets. Titles and file choosing go to
 * the SSWebViewClientCallback, progress goes to the page-load callback, and full-screen views go
 * to the SSFullscreenListener. An event is dropped while its listener is null or the view is not
 * an SSWebView. Full-screen events fall back to WebChromeClient's own handling when no listener is
 * set.
 */
package com.melmetec.webviewkit.webview;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of SSWebView: hands title, progress, file choosing and full-screen views to the
 * callbacks that the hosting fragment sets.
 */
public class SSWebChromeClient extends WebChromeClient {

	private SSWebViewClientCallback mSSWebViewClientCallback;
	private SSWebViewClientPageLoadCallBack mSSWebViewClientPageloadCallback;
	private SSFullscreenListener mFullscreenListener;

	public void setWebViewCallback(SSWebViewClientCallback callback) {
		this.mSSWebViewClientCallback = callback;
	}

	public void setWebViewPageLoadCallback(SSWebViewClientPageLoadCallBack callback) {
		this.mSSWebViewClientPageloadCallback = callback;
	}

	public void setFullscreenListener(SSFullscreenListener fullscreenListener) {
		this.mFullscreenListener = fullscreenListener;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (mSSWebViewClientCallback != null && view instanceof SSWebView) {
			mSSWebViewClientCallback.onReceivedTitle((SSWebView) view, title);
		}
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (mSSWebViewClientPageloadCallback != null && view instanceof SSWebView) {
			mSSWebViewClientPageloadCallback.onProgressChanged((SSWebView) view, newProgress);
		}
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
									 FileChooserParams fileChooserParams) {
		// Returning false tells WebView that no chooser will answer; after returning true, WebView
		// expects filePathCallback.onReceiveValue to be called, with null to cancel, so the
		// callback must always deliver a result.
		if (mSSWebViewClientCallback == null) {
			return false;
		}
		mSSWebViewClientCallback.onShowFileChooser(filePathCallback);
		return true;
	}

	/**
	 * Called by WebViews older than Android 5, which have no onShowFileChooser.
	 */
	public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
		// Only the ValueCallback is forwarded; acceptType and capture are not passed on.
		if (mSSWebViewClientCallback != null) {
			mSSWebViewClientCallback.openFileChooser(valueCallback);
		}
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		if (mFullscreenListener != null) {
			mFullscreenListener.onShowCustomView(view, callback);
		} else {
			super.onShowCustomView(view, callback);
		}
	}

	@Override
	public void onHideCustomView() {
		if (mFullscreenListener != null) {
			mFullscreenListener.onHideCustomView();
		} else {
			super.onHideCustomView();
		}
	}
}
