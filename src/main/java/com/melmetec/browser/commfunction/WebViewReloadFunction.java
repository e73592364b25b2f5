/*
 * Page handler registered under "ReloadPageFunction" that asks the current browser to run
 * "browser_reload"; it ignores the incoming data and never calls the callback.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;

public class WebViewReloadFunction  implements BrowserXFunctionHandler {


    private String hanlderName = "ReloadPageFunction";

    @Override
    public String getFunctionName() {
        return hanlderName;
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callBackFunction) {
        IBrowserFunc browser = BrowserFunctionMgr.getInstanse().getBrowser();
        // With no current browser the call does nothing.
        if (browser != null) {
            browser.handlerFunction("browser_reload", null);
        }
    }
}
