package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 * Base of the page functions that read and write stored properties: parses the page's
 * PropertyParam and hands it to handleRequest. The function name is the subclass's simple name.
 */
public abstract class PropertyFunction implements BrowserXFunctionHandler {

	/**
	 * Taken from the runtime class, so the logs name the subclass.
	 */
	private String tag = getClass().getSimpleName();

	protected void logd(String msg) {
		SSWebViewUtil.logd(tag + " -- " + msg);
	}

	protected void loge(String msg) {
		SSWebViewUtil.loge(tag + " -- " + msg);
	}

	@Override
	public String getFunctionName() {
		return getClass().getSimpleName();
	}

	@Override
	public void handlerXFunction(String par, CallbackFunction callbackFunc) {
		// An empty param returns without calling back, so the page gets no answer.
		if (TextUtils.isEmpty(par)) {
			loge("handlerXFunction - error : param empty");
			return;
		}
		// Subclasses get the parsed param as it is; nothing here checks its fields.
		PropertyParam param = JsonTools.json2BeanObject(par, PropertyParam.class);
		logd("handlerXFunction -- param : " + param);
		handleRequest(param, callbackFunc);
	}

	/**
	 * Reads or writes the property and answers the page; returns 0.
	 */
	protected abstract int handleRequest(PropertyParam param, CallbackFunction function);
}
