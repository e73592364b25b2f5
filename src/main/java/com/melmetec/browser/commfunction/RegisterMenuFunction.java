/*
 * Hands a web page's menu registration message to the current browser under the key
 * browser_registermenu. RegisterEBankMenuFunction uses the same key. The JS callback is never
 * answered.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

public class RegisterMenuFunction implements BrowserXFunctionHandler {

	/**
	 * Serves as both the registered function name and the log prefix.
	 */
	private String hanlderName = "RegisterMenuFunction";
	
	@Override
	public String getFunctionName() {
		return hanlderName;
	}

	@Override
	public void handlerXFunction(String jsMsg, CallbackFunction callbackFunction) {
		SSWebViewUtil.logd(hanlderName + "----" + jsMsg);
		IBrowserFunc func = BrowserFunctionMgr.getInstanse().getBrowser();
		// With no browser attached, the message is dropped silently.
		if (func == null) {
			return;
		}
		func.handlerFunction("browser_registermenu", jsMsg);
	}

}
