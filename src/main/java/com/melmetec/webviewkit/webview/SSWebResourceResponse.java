package com.melmetec.webviewkit.webview;

import android.webkit.WebResourceResponse;

import java.io.InputStream;

/**
 * A resource that the app answers for the page itself (a contact's icon) instead of the network.
 */
public class SSWebResourceResponse extends WebResourceResponse {

	/**
	 * Same arguments as WebResourceResponse; WebView reads the page's data from the stream.
	 */
	public SSWebResourceResponse(String mimeType, String encoding, InputStream data) {
		super(mimeType, encoding, data);
	}
}
