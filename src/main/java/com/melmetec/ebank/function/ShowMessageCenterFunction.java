/*
 * Asks the current browser to show its message-center button by forwarding the page's data under
 * the BROWSER_SHOWBUTTON action. It logs the input first and does nothing further if no browser is
 * registered. The callback is never invoked.
 */
package com.melmetec.ebank.function;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 * 显示消息中心按钮
 */
public class ShowMessageCenterFunction implements BrowserXFunctionHandler {
    private String hanlderName = "ShowMessageCenterFunction";
    /**
     * The action key is public so other code can match on the same string that this handler sends.
     */
    public static final String BROWSER_SHOWBUTTON="browser_showbutton";
    @Override
    public String getFunctionName() {
        return hanlderName;
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callback) {
        SSWebViewUtil.logd(hanlderName +"----"+data);
        IBrowserFunc bf = BrowserFunctionMgr.getInstanse().getBrowser();
        if (bf != null) {
            // The data is passed on unparsed, so the browser alone decides what it means.
            bf.handlerFunction(BROWSER_SHOWBUTTON, data);
        }
    }


}
