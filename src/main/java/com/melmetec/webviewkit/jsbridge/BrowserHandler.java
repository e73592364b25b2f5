/*
 * Handles one JSMessage, answering through the given CallbackFunction; getHandlerName reports its
 * name.
 */
package com.melmetec.webviewkit.jsbridge;

import com.melmetec.tchat.extendInterface.browser.CallbackFunction;

public interface BrowserHandler {
	public void handler(JSMessage data, CallbackFunction callback);
	public String getHandlerName();
}
