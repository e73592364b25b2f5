/*
 * Answers a browser-side request asking whether the keyboard input stored under an id passes its
 * check. The JSON parameter is parsed into a request, H5KeyboardManager2 checks the content for
 * the request's id, and the outcome goes back through the callback as a JSON map.
 */
package com.melmetec.keyboard.function;

import android.text.TextUtils;

import com.melmetec.keyboard.H5KeyboardManager2;
import com.melmetec.keyboard.bean.CheckKeyboardContentRequest;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;

import java.util.HashMap;
import java.util.Map;

public class CheckKeyboardContentFunction implements BrowserXFunctionHandler {

	@Override
	public String getFunctionName() {
		// The returned name is the class's simple name, so renaming the class changes it.
		return this.getClass().getSimpleName();
	}

	@Override
	public void handlerXFunction(String param, CallbackFunction callbackObject) {
		// An empty parameter, or one for which json2BeanObject yields null, ends the call without
		// invoking the callback.
		if (TextUtils.isEmpty(param))
			return;
		CheckKeyboardContentRequest request = JsonTools.json2BeanObject(param,
				CheckKeyboardContentRequest.class);
		if (request == null)
			return;
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("valid", H5KeyboardManager2.getInstance().checkContent(request.getId()));
		// The same check is reported a second time under "equal", as 1 for true and 0 for false.
		resultMap.put("equal", H5KeyboardManager2.getInstance().checkContent(request.getId()) ? 1 : 0);
		callbackObject.onCallBack("0", JsonTools.bean2Json(resultMap));
	}

}
