/*
 * Verifies the password by building CheckPinUtil with the DSS manager and the current browser
 * activity and calling checkPin. Unlike the handlers that post to the global handler, this one
 * starts the util on the thread that calls handlerXFunction, with no null checks first. The body
 * reported through TPayDssFunctionCallBack is returned with code "0".
 */
package com.melmetec.tpayuniversalx.function;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tpayuniversalx.TPayDssFunctionCallBack;
import com.melmetec.tpayuniversalx.TPayUniversalX;
import com.melmetec.tpayuniversalx.utils.CheckPinUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 * @Description: 校验口令
 */
public class TPayCheckPinFunction extends UniversalXFunctionHandler {
    private String tag = TPayCheckPinFunction.class.getSimpleName();

    private void logd(String msg){
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    private void loge(String msg){
        SSWebViewUtil.loge(tag + " -- " + msg);
    }

    public TPayCheckPinFunction(TPayUniversalX mTPayUniversalX) {
        super(mTPayUniversalX);
    }

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callbackFunction) {
        //进行校验口令操作
        new CheckPinUtil(getDssMgr(),BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(), new TPayDssFunctionCallBack() {
            @Override
            public void ResultCallBack(String body) {
                // Every body from the util goes back unchanged with code "0".
                callbackFunction.onCallBack("0", body);
            }
        }).checkPin();
    }
}
