package com.melmetec.webviewkit.webview;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Told by SSWebChromeClient when the page shows a view full screen (a video) and when it leaves it.
 */
public interface SSFullscreenListener {
	/**
	 * While a listener is set it replaces WebChromeClient's own full-screen handling.
	 */
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

	public void onHideCustomView();
}
