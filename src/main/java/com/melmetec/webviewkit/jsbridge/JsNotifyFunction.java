package com.melmetec.webviewkit.jsbridge;

/**
 * Notify JS callback
 */
public interface JsNotifyFunction {
	/**
	 * Sends a named event with string data to the JS side.
	 */
	public void notifyJs(String name,String data);
}
