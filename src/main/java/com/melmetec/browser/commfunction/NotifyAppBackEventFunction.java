/*
 * Logs the H5 back-event argument and relays it unchanged to the current browser's handlerFunction
 * under the key browser_notifyappbackevent. Nothing is forwarded when no browser is registered,
 * and the callback is never answered.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 * 功能：通知H5处理页面返回事件
 * 
 *
 */
public class NotifyAppBackEventFunction implements BrowserXFunctionHandler {

	@Override
	public String getFunctionName() {
		return "notifyAppBackEvent";
	}

	@Override
	public void handlerXFunction(String par, CallbackFunction callbackFunc) {
		SSWebViewUtil.logd("notifyAppBackEvent -- "+par);
		IBrowserFunc iBrowserFunc =BrowserFunctionMgr.getInstanse().getBrowser();
		if(iBrowserFunc!=null){
			iBrowserFunc.handlerFunction("browser_notifyappbackevent", par);
		}
	}
}
