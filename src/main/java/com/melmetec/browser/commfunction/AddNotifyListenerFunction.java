/*
 * Forwards a page's addNotifyListener call to the current browser as a command of the same name,
 * passing the parameter string unchanged. Nothing is sent when no browser is registered, and the
 * callback is never used.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;

/**
 * @ClassName: AddNotifyListenerFunction
 * @PackageName: com.melmetec.browser.commfunction
 * @Description: 添加notify监听实现
 */
public class AddNotifyListenerFunction implements BrowserXFunctionHandler {

    /**
     * Serves both as the name this handler is registered under and as the command passed to the
     * browser.
     */
    public static String CLASSNAME = "addNotifyListener";

    @Override
    public String getFunctionName() {
        return CLASSNAME;
    }

    @Override
    public void handlerXFunction(String param, CallbackFunction function) {
        IBrowserFunc functions = BrowserFunctionMgr.getInstanse().getBrowser();
        if (functions == null) {
            return;
        }
        functions.handlerFunction(CLASSNAME, param);
    }


}
