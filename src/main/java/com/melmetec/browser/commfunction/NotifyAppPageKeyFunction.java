/*
 * Forwards the H5 page-key argument unchanged to the current browser's handlerFunction, using this
 * class's name as the key. Nothing happens when no browser is registered, and the callback is
 * never used.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;

/**
 * 功能：通知H5当前界面匹配的KEY
 * 
 */
public class NotifyAppPageKeyFunction implements BrowserXFunctionHandler {
	
	/**
	 * Serves both as the name this handler is registered under and as the key passed on to the
	 * browser.
	 */
	public static String CLASSNAME="NotifyAppPageKeyFunction";
	
	@Override
	public String getFunctionName() {
		return CLASSNAME;
	}

	@Override
	public void handlerXFunction(String par, CallbackFunction callbackFunc) {
		IBrowserFunc iBrowserFunc =BrowserFunctionMgr.getInstanse().getBrowser();
		if(iBrowserFunc!=null){
			iBrowserFunc.handlerFunction(CLASSNAME, par);
		}
	}
}
