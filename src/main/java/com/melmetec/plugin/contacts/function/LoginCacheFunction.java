/*
 * Acknowledges a login cache request from the page. When the request JSON parses to an object, it
 * replies with code "0" and a body whose ret is 0; when parsing yields null, it sends no callback
 * at all, so the caller gets no reply.
 */
package com.melmetec.plugin.contacts.function;

import com.melmetec.browser.bean.H5ResponseData;
import com.melmetec.plugin.contacts.functionBean.LoginCacheRequest;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;

/**
 * @Description 登录缓存
 */
public class LoginCacheFunction implements BrowserXFunctionHandler {

    public static final int MODE_PRE_SAVE = 0;
    public static final int MODE_SAVE = 1;
    public static final int MODE_GET = 2;
    public static final int MODE_DELETE = 3;
    public static final String KEY_RESULT = "result";

    @Override
    public String getFunctionName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String s, CallbackFunction callbackFunction) {
        // None of the parsed request's fields are read; only whether parsing produced an object
        // affects the outcome.
        LoginCacheRequest request = JsonTools.json2BeanObject(s, LoginCacheRequest.class);
        if (request != null){
            H5ResponseData responseData = new H5ResponseData();
            responseData.setRet(0);
            String jsonBeanString = JsonTools.bean2Json(responseData);
            callbackFunction.onCallBack("0", jsonBeanString);
        }
    }
}
