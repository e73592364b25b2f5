/*
 * Closes the current applet by forwarding a "browser_close_applet" command with the raw parameter
 * to the registered browser. It does nothing when no browser is registered and never invokes the
 * callback.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;

/**
 * @ClassName: CloseAppletFunction
 * @Description: 关闭小程序
 */
public class CloseAppletFunction implements BrowserXFunctionHandler {

    /**
     * Registered under the simple class name, "CloseAppletFunction".
     */
    @Override
    public String getFunctionName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String param, CallbackFunction function) {
        IBrowserFunc browserFunc = BrowserFunctionMgr.getInstanse().getBrowser();
        if (browserFunc == null) {
            return;
        }
        browserFunc.handlerFunction("browser_close_applet", param);
    }
}
