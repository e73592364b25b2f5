package com.melmetec.webviewkit.webview;

import android.webkit.DownloadListener;

/**
 * Download listener of SSWebView: told when the page links to a file that it cannot show.
 */
public interface SSDownloadListener extends DownloadListener {
}
