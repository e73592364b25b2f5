/*
 * Answers a browser-side request for the content of a keyboard input. The JSON parameter is parsed
 * into a request carrying an id, and the manager returns the value stored for that id. The
 * callback then receives that value as JSON together with the keyboard encryption type.
 */
package com.melmetec.keyboard.function;

import android.text.TextUtils;

import com.melmetec.keyboard.H5KeyboardManager2;
import com.melmetec.keyboard.bean.GetKeyboardContentRequest;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.HashMap;
import java.util.Map;

public class GetKeyboardContentFunction implements BrowserXFunctionHandler {

	@Override
	public String getFunctionName() {
		// The returned name is the class's simple name, so renaming the class changes it.
		return this.getClass().getSimpleName();
	}

	@Override
	public void handlerXFunction(String param, CallbackFunction callbackObject) {
		// No reply is sent when the parameter is empty or parses to null.
		if (TextUtils.isEmpty(param))
			return;
		GetKeyboardContentRequest request = JsonTools.json2BeanObject(param,
				GetKeyboardContentRequest.class);
		if (request == null)
			return;
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("content", H5KeyboardManager2.getInstance().getKeyboardValue(request.getId()));
		// keyType does not depend on the request, so every call reports the same type whatever the
		// id.
		resultMap.put("keyType", SCPSystemUtil.getKeyboardCryptionType());
		callbackObject.onCallBack("0", JsonTools.bean2Json(resultMap));
	}

}
