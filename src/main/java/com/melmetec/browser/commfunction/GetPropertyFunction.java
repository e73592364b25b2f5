/*
 * Reads one stored preference for a web page and answers with the request object, whose value
 * field now holds what was read, using the request's value as the default.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.Browser_Const;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SpUtil;
import com.melmetec.tchat.util.StringUtil;

public class GetPropertyFunction extends PropertyFunction {

	@Override
	protected int handleRequest(PropertyParam param,
			CallbackFunction function) {
		int result = 0;
		if(param != null){
			String key = param.getKey();
			String fileName = param.getFileName();
			String type = param.getType();
			if(TextUtils.isEmpty(key)){
				loge("handlerXFunction - error : param key empty "+param.toString());
			}else{
				// The request's value is the default when the key is absent, converted to match
				// the requested type.
				String value = param.getValue();
				String sp_value ="";
				if("string".equals(param.type)){
					sp_value = SpUtil.getString(fileName, key, value);
				}else if("int".equals(param.type) || 
						 "long".equals(param.type)){
					sp_value = String.valueOf(SpUtil.getInt(fileName, key, StringUtil.toInt(value)));
				}else if("bool".equals(param.type)){
					sp_value = String.valueOf(SpUtil.getBoolean(fileName, key, Browser_Const.paraseBool(value,false)));
				}else{
					loge("handlerXFunction - unknown param type : "+param.toString());
					sp_value = "unknown";
				}
				if (function != null) {
					param.value = sp_value;
					function.onCallBack("0", JsonTools.bean2Json(param));
				}
			}
		}
		// Always 0; errors are only logged, and an empty key or a null param sends no callback.
		return result;
	}
	
}
