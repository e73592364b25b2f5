/*
 * Answers every call with failure and an empty string, ignoring the page's parameter.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;

/**
 * 获取接口模拟配置；当前版本不提供，固定返回 -1（同 GetIdTokenFunction）
 */
public class GetApiFakerFunction implements BrowserXFunctionHandler {

    @Override
    public String getFunctionName() {
        // The name is the simple class name, GetApiFakerFunction.
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String param, CallbackFunction callbackFunction) {
        // With no callback, nothing is sent and the call just returns.
        if (callbackFunction != null) {
            callbackFunction.onCallBack(JS_RET_FIALED, "");
        }
    }
}
