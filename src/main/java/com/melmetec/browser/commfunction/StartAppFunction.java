/*
 * Forwards a page's request to open a local app to the current browser, keyed by CLASSNAME, and
 * never invokes the callback.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;

/**
 * 打开本地app
 */

public class StartAppFunction implements BrowserXFunctionHandler {
    /**
     * Not final, and used both as the reported function name and as the dispatch key, so assigning
     * it changes both.
     */
    public static String CLASSNAME = "startApp";
    @Override
    public String getFunctionName() {
        return CLASSNAME;
    }

    @Override
    public void handlerXFunction(String params, CallbackFunction function) {
        IBrowserFunc browser = BrowserFunctionMgr.getInstanse().getBrowser();
        if(browser != null){
            browser.handlerFunction(CLASSNAME,params);
        }
    }
}
