/*
 * Forwards a back request from the page to the current browser as the "browser_goback" action with
 * the raw parameter; it never calls the callback and does nothing when no browser is available.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;

public class GoBackFunction implements BrowserXFunctionHandler {
	
	public GoBackFunction(){}

	@Override
	public void handlerXFunction(String param, CallbackFunction callbackFunction) {
		PLog.d("goBackFunction", "jsMsg = "+param);
		
		IBrowserFunc iBrowserFunc = BrowserFunctionMgr.getInstanse().getBrowser();
		if(iBrowserFunc != null){
			iBrowserFunc.handlerFunction("browser_goback", param);
		}

	}

	@Override
	public String getFunctionName() {
		// Registered under this fixed name rather than the class name.
		return "goBackFunction";
	}

}
