/*
 * Answers every call with code "-1" and an empty string, ignoring the message.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;

/**
 * 获取授权token的方法，当前固定返回 -1
 */

public class GetIdTokenFunction implements BrowserXFunctionHandler {
    private final String TAG = GetIdTokenFunction.class.getSimpleName();

    @Override
    public String getFunctionName() {
        // Exposed to pages under the simple class name.
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String jsMsg, CallbackFunction callbackFunction) {
        // With no callback the call does nothing.
        if (callbackFunction!=null){
            callbackFunction.onCallBack("-1","");
        }
    }
}
