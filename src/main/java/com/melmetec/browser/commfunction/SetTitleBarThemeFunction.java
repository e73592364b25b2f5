/*
 * Forwards a page's request to change the title bar theme to the current browser through
 * BrowserFunctionMgr, using CLASSNAME as the function key; the callback is never invoked.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;

/**
 * 设置导航栏主题
 */
public class SetTitleBarThemeFunction implements BrowserXFunctionHandler {

    public static final String CLASSNAME = "SetTitleBarThemeFunction";

    @Override
    public void handlerXFunction(String params, CallbackFunction function) {
        IBrowserFunc browser = BrowserFunctionMgr.getInstanse().getBrowser();
        // When no browser is registered, the request is dropped and the caller gets no callback.
        if(browser != null){
            browser.handlerFunction(CLASSNAME,params);
        }
    }

    @Override
    public String getFunctionName() {
        return CLASSNAME;
    }
}
