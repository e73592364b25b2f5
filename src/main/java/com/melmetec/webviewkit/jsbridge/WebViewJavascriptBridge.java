/*
 * Send overloads for a JS bridge that take a built JSMessage, raw data, or data for a named
 * handler, optionally with a reply callback.
 */
package com.melmetec.webviewkit.jsbridge;

import com.melmetec.tchat.extendInterface.browser.CallbackFunction;

public interface WebViewJavascriptBridge {

	public void send(JSMessage message, CallbackFunction responseCallback ); 
	public void send(String data);
	public void send(String handlerName,String data, CallbackFunction responseCallback) ;
	public void send(String data, CallbackFunction responseCallback);
}
