/*
 * Imports a check public key for a browser caller. The JSON payload is parsed into an
 * ImportCheckPublicKeyRequest, and an empty payload is answered with "-1" and an empty body. A
 * task posted to the global handler then checks for a DSS manager. If one exists, it builds
 * DssImportCheckPublicKeyUtil with that manager and the current browser activity and calls
 * ImportCheckPublicKey with the request. Only non-empty result bodies are forwarded, with code
 * "0".
 */
package com.melmetec.tpayuniversalx.function;

import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tpayuniversalx.TPayDssFunctionCallBack;
import com.melmetec.tpayuniversalx.TPayUniversalX;
import com.melmetec.tpayuniversalx.bean.ImportCheckPublicKeyRequest;
import com.melmetec.tpayuniversalx.utils.DssImportCheckPublicKeyUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 * @Description: 导入校验公钥
 */
public class TPayImportCheckPublicKeyFunction extends UniversalXFunctionHandler {
    private String tag = TPayImportCheckPublicKeyFunction.class.getSimpleName();

    private void logd(String msg){
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    private void loge(String msg){
        SSWebViewUtil.loge(tag + " -- " + msg);
    }

    public TPayImportCheckPublicKeyFunction(TPayUniversalX mTPayUniversalX) {
        super(mTPayUniversalX);
    }

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callbackFunction) {
        // Final so the anonymous Runnable posted below can capture it.
        final ImportCheckPublicKeyRequest importRequest;
        // A null or empty payload never reaches the parser and ends the call with code "-1".
        if(!TextUtils.isEmpty(data)){
            importRequest = JsonTools.json2BeanObject(data, ImportCheckPublicKeyRequest.class);
        }else {
            callbackFunction.onCallBack("-1", "");
            return;
        }


        // Everything that touches DSS runs later, when the global handler executes this task.
        Base.getGlobalHandler().post(new Runnable() {
            @Override
            public void run() {

                // The manager is checked when the task runs, not before posting.
                if (null == getDssMgr())
                    return;

                // The manager and activity go to the constructor; the request and result callback
                // go to ImportCheckPublicKey.
                new DssImportCheckPublicKeyUtil(
                        getDssMgr(),
                        BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity())
                        .ImportCheckPublicKey(importRequest, new TPayDssFunctionCallBack() {
                            @Override
                            public void ResultCallBack(String body) {
                                // Null or empty bodies are dropped, so the caller is answered only
                                // when the util reports a non-empty body.
                                if(!TextUtils.isEmpty(body)){
                                    callbackFunction.onCallBack("0", body);
                                }
                            }
                        });
            }
        });
    }
}
