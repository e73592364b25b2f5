/*
 * Passes a page's menu registration to the current browser under the browser_registermenu action,
 * forwarding the raw data after logging it. If no browser is registered, the request is dropped.
 */
package com.melmetec.ebank.function;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 * 注册网银菜单
 */
public class RegisterEBankMenuFunction implements BrowserXFunctionHandler {
    /**
     * This value is used both as the lookup name and as the log prefix.
     */
    private String hanlderName = "RegisterEBankMenuFunction";
    @Override
    public String getFunctionName() {
        return hanlderName;
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callback) {
        // The data is logged in full before the browser is looked up, so it is logged even when no
        // browser is present.
        SSWebViewUtil.logd(hanlderName +"----"+data);
        IBrowserFunc bf = BrowserFunctionMgr.getInstanse().getBrowser();
        if (bf != null) {
            bf.handlerFunction("browser_registermenu", data);
        }
    }


}
