/*
 * Stores one key/value pair in a SpUtil preference file, as requested by a page. handleRequest
 * picks the storage call from the type string and reports "0" for success or "-1" for failure as
 * the callback's second argument.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.Browser_Const;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.SpUtil;

public class PutPropertyFunction extends PropertyFunction {

	@Override
	protected int handleRequest(PropertyParam propertyParam, CallbackFunction function) {
		if (propertyParam != null) {
            String key = propertyParam.getKey();
            String fileName = propertyParam.getFileName();
            propertyParam.getType();
            String value = propertyParam.getValue();
            // An empty key fails with "-1" before anything is written.
            if(!TextUtils.isEmpty(key)){
                if("string".equals(propertyParam.type)){
                    SpUtil.putString(fileName, key, value);
                    if (function != null) {
                    	function.onCallBack("0", "0");
                    }
                }else if("int".equals(propertyParam.type) || "long".equals(propertyParam.type)){
                    try {
                        SpUtil.putInt(fileName, key, Integer.parseInt(value));
                        if (function != null) {
                        	function.onCallBack("0", "0");
                        }
                    }catch (Exception e){
                        if (function != null) {
                        	function.onCallBack("0", "-1");
                        }
                        loge("handleRequest -- param : " + propertyParam + ", int value parse exception : " + e.getMessage());
                    }
                }else if("bool".equals(propertyParam.type)){
                    // The bool path always reports success, and false is passed as the fallback
                    // for paraseBool.
                    SpUtil.putBoolean(fileName, key, Browser_Const.paraseBool(value , false));
                    if (function != null) {
                		function.onCallBack("0", "0");
                    }
                }else{
                    if (function != null) {
                		function.onCallBack("0", "-1");
                    }
                    loge("handlerXFunction - unknown param type : " + propertyParam.toString());
                }
            }else{
                if (function != null) {
            		function.onCallBack("0", "-1");
                }
                loge("handlerXFunction - error : param key empty " + propertyParam.toString());
            }
        }
		// Returns 0 whatever the outcome, including a null param, where no callback is made.
		return 0;
	}
	
}
