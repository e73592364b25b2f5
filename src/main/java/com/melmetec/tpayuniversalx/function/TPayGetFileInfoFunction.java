/*
 * Fetches file content for a browser caller. The payload is parsed into a GetFileRequest, and an
 * empty payload is answered with "-1" and an empty body. The rest runs in a task posted to the
 * global handler. If a DSS manager exists there, DssGetFileUtil is built with it and the current
 * browser activity, and getFile is called with the request. Only a non-empty body from the util is
 * forwarded, with code "0".
 */
package com.melmetec.tpayuniversalx.function;

import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tpayuniversalx.TPayDssFunctionCallBack;
import com.melmetec.tpayuniversalx.TPayUniversalX;
import com.melmetec.tpayuniversalx.bean.GetFileRequest;
import com.melmetec.tpayuniversalx.utils.DssGetFileUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 * @Description: 得到文件内容
 */
public class TPayGetFileInfoFunction extends UniversalXFunctionHandler {
    private String tag = TPayGetFileInfoFunction.class.getSimpleName();

    private void logd(String msg){
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    private void loge(String msg){
        SSWebViewUtil.loge(tag + " -- " + msg);
    }

    public TPayGetFileInfoFunction(TPayUniversalX mTPayUniversalX) {
        super(mTPayUniversalX);
    }

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callbackFunction) {
        // Final so the posted Runnable can capture it.
        final GetFileRequest fileRequest;
        // Only non-empty data is parsed; a null or empty string ends the call with code "-1".
        if(!TextUtils.isEmpty(data)){
            fileRequest = JsonTools.json2BeanObject(data, GetFileRequest.class);
        }else {
            callbackFunction.onCallBack("-1", "");
            return;
        }


        // The DSS manager check and the util call both happen later, when the global handler runs
        // this task.
        Base.getGlobalHandler().post(new Runnable() {
            @Override
            public void run() {

                // The manager is checked at run time rather than before posting, so it reflects
                // its state when the task executes.
                if (null == getDssMgr())
                    return;

                // getDssMgr is called again for the constructor, and the request and callback go
                // to getFile rather than the constructor.
                new DssGetFileUtil(
                        getDssMgr(),
                        BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity())
                        .getFile(fileRequest, new TPayDssFunctionCallBack() {
                            @Override
                            public void ResultCallBack(String body) {
                                // Null or empty bodies are dropped, so the caller gets a callback
                                // only for a non-empty result.
                                if(!TextUtils.isEmpty(body)){
                                    callbackFunction.onCallBack("0", body);
                                }
                            }
                        });
            }
        });
    }
}
