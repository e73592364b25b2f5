/*
 * Forwards a "pushWindow" request and its raw param to the current browser's handlerFunction. It
 * does nothing when no browser is registered, and it never invokes the callback.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;

public class PushWindowFunction implements BrowserXFunctionHandler {

	public static String CLASSNAME = "pushWindow";

	@Override
	public String getFunctionName() {
		return CLASSNAME;
	}

	@Override
	public void handlerXFunction(String param, CallbackFunction function) {
		IBrowserFunc bf = BrowserFunctionMgr.getInstanse().getBrowser();
		if (bf != null) {
			bf.handlerFunction(CLASSNAME, param);
		}
	}
	
}
