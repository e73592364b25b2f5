package com.melmetec.webviewkit.webview;

/*
 *  Webview加载状态回调函数
 */
public interface SSWebViewClientPageLoadCallBack {

	// 页面开始加载时回调
	public void onPagestarted();

	// 页面完成加载时回调
	public void onPageFinished(SSWebView webView, String url);

	//页面加载发生错误时回调
	public void onPagesError();

	//网页加载进度
	public void onProgressChanged(SSWebView webView, int newProgress);

	//HTTP状态错误
	public void onHttpError(int statusCode, String url);

}
