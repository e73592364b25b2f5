/*
 * Shows or hides the custom keyboard for an input id when a browser page asks. The JSON parameter
 * is parsed into a request with id, length, type and a show flag. These go to H5KeyboardManager2
 * together with the current browser activity, and no callback is ever invoked.
 */
package com.melmetec.keyboard.function;

import android.app.Activity;
import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.keyboard.H5KeyboardManager2;
import com.melmetec.keyboard.bean.ShowOrHideKeyboardRequest;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;

public class ShowOrHideKeyboardFunction implements BrowserXFunctionHandler {

	@Override
	public String getFunctionName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public void handlerXFunction(String param, CallbackFunction callbackObject) {
		// The current browser activity is cast to Activity before the parameter is checked, so an
		// object of another type throws ClassCastException even for an empty parameter.
		Activity activity = (Activity) BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
		// An empty parameter, or one that parses to null, leaves the keyboard as it is.
		if (TextUtils.isEmpty(param))
			return;
		ShowOrHideKeyboardRequest request = JsonTools.json2BeanObject(param,
				ShowOrHideKeyboardRequest.class);
		if (request == null)
			return;
		H5KeyboardManager2.getInstance().showKeyboard(activity, request.getId(), request.getLength(),
				request.getType(), request.isShow());
	}

}
