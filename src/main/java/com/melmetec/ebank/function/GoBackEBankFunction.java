/*
 * Forwards a go-back request from the page to the current browser instance, tagged with the
 * gobackebank action and carrying the page's data unchanged.
 */
package com.melmetec.ebank.function;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;

public class GoBackEBankFunction implements BrowserXFunctionHandler {
    public static final String GO_BACK_EBANK="gobackebank";
    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callback) {

        // If no browser is registered, the request is dropped and the callback is never invoked.
        IBrowserFunc bf = BrowserFunctionMgr.getInstanse().getBrowser();
        if (bf != null) {
            bf.handlerFunction(GO_BACK_EBANK, data);
        }

    }
}
