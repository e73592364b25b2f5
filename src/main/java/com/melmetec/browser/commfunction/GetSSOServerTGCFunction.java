/*
 * Answers every request with status "-1" and an empty result without reading the parameter, and
 * does nothing when no callback is given.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;

public class GetSSOServerTGCFunction implements BrowserXFunctionHandler {
	
	private final String TAG = GetSSOServerTGCFunction.class.getSimpleName();

	public GetSSOServerTGCFunction() {
	}

	@Override
	public String getFunctionName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public void handlerXFunction(String param, CallbackFunction function) {
		if(null != function)
			function.onCallBack("-1", "");
	}
	
}
