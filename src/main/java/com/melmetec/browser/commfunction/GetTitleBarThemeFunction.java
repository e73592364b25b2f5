/*
 * Hands the title bar query to the current browser. The page callback is stored in the manager's
 * callback map under CLASSNAME, and the browser is asked to handle CLASSNAME with no parameter.
 * When no browser is available, the callback is neither stored nor called.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;

/**
 * 类名 GetTitleBarThemeFunction
 * 功能描述  获取标题栏的信息
 */


public class GetTitleBarThemeFunction implements BrowserXFunctionHandler {

    public static final String CLASSNAME = "GetTitleBarThemeFunction";

    public GetTitleBarThemeFunction() { }


    @Override
    public void handlerXFunction(String param, CallbackFunction function) {
        IBrowserFunc iBrowserFunc = BrowserFunctionMgr.getInstanse().getBrowser();
        if (iBrowserFunc != null) {
            BrowserFunctionMgr.getInstanse().getCallbackFunctionMap().put(CLASSNAME, function);
           
            iBrowserFunc.handlerFunction(CLASSNAME, null);//handlerFunction方法已经使用回调，所以这里第二个参数为null
        }

    }



    @Override
    public String getFunctionName() {
        return CLASSNAME;
    }
}
