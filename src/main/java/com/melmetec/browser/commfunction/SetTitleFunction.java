/*
 * Forwards a page's request to set the page title to the current browser through
 * BrowserFunctionMgr, with CLASSNAME as the dispatch key; the callback argument is never used.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;

/**
 * set页面标题
 */
public class SetTitleFunction implements BrowserXFunctionHandler {

    public static final String CLASSNAME = "SetTitleFunction";

    @Override
    public void handlerXFunction(String params, CallbackFunction function) {
        IBrowserFunc browser = BrowserFunctionMgr.getInstanse().getBrowser();
        // With no browser registered, the params are discarded and no callback fires.
        if(browser != null){
            browser.handlerFunction(CLASSNAME,params);
        }
    }

    @Override
    public String getFunctionName() {
        return CLASSNAME;
    }
}
