/*
 * Forwards a web page's request to remove a notify listener to the current browser, using
 * CLASSNAME as both the function name and the browser key. The callback is never used.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;

public class RemoveNotifyListenerFunction implements BrowserXFunctionHandler {
	/**
	 * A non-final static, so assigning it changes the name and key for every instance.
	 */
	public static String CLASSNAME = "removeNotifyListener";
	

	@Override
	public String getFunctionName() {
		return  CLASSNAME;
	}

	@Override
	public void handlerXFunction(String jsMsg, CallbackFunction callbackFunction) {
		IBrowserFunc func = BrowserFunctionMgr.getInstanse().getBrowser();
		// With no browser attached, the request is dropped silently.
		if (func == null) {
			return;
		}
		func.handlerFunction(CLASSNAME, jsMsg);
	}

	
}
