/*
 * Answers a browser-side request to compare two keyboard inputs. The JSON parameter is parsed into
 * a request naming two ids, H5KeyboardManager2 compares their contents, and the result is sent
 * back through the callback as a JSON map under "equal".
 */
package com.melmetec.keyboard.function;

import android.app.Activity;
import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.keyboard.H5KeyboardManager2;
import com.melmetec.keyboard.bean.CompareKeyboardContentRequest;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;

import java.util.HashMap;
import java.util.Map;

public class CompareKeyboardContentFunction implements BrowserXFunctionHandler {

	@Override
	public String getFunctionName() {
		// The returned name is the class's simple name, so renaming the class changes it.
		return this.getClass().getSimpleName();
	}

	@Override
	public void handlerXFunction(String param, CallbackFunction callbackObject) {
		Activity activity = (Activity) BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
		// An empty parameter, or one that parses to null, returns without calling the callback, so
		// the page gets no reply.
		if (TextUtils.isEmpty(param))
			return;
		CompareKeyboardContentRequest request = JsonTools.json2BeanObject(param,
				CompareKeyboardContentRequest.class);
		if (request == null)
			return;
		Map<String, Object> resultMap = new HashMap<String, Object>();
		// Whatever compareContent returns for the two ids goes into the map unchanged.
		resultMap.put("equal",
				H5KeyboardManager2.getInstance().compareContent(request.getFirstId(), request.getSecondId()));
		callbackObject.onCallBack("0", JsonTools.bean2Json(resultMap));
	}

}
