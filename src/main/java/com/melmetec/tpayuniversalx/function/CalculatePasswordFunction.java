/*
 * Passes a browser-side request for a signing password calculation to DssCalculateUtil.
 * handlerXFunction first checks that a DSS manager exists, then parses the JSON payload into a
 * PayContentBean, then confirms that a browser and a current browser activity are present. It then
 * posts the calculation to the global handler. The util delivers its result body through a
 * TPayDssFunctionCallBack, and that body goes back to the caller with code "0"; failures in the
 * early checks report code "-1".
 */
package com.melmetec.tpayuniversalx.function;

import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tpayuniversalx.TPayDssFunctionCallBack;
import com.melmetec.tpayuniversalx.TPayUniversalX;
import com.melmetec.tpayuniversalx.bean.PayContentBean;
import com.melmetec.tpayuniversalx.utils.DssCalculateUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 * 签名口令计算
 *
 * @Description: 签名口令计算
 */
public class CalculatePasswordFunction extends UniversalXFunctionHandler {
    /**
     * Prefix added by logd and loge so that log lines from this handler can be told apart.
     */
    private String tag = CalculatePasswordFunction.class.getSimpleName();

    private void logd(String msg){
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    private void loge(String msg){
        SSWebViewUtil.loge(tag + " -- " + msg);
    }

    public CalculatePasswordFunction(TPayUniversalX mTPayUniversalX) {
        super(mTPayUniversalX);
    }

    @Override
    public String getFunctionName() {
        // Returns the simple class name, here "CalculatePasswordFunction", so renaming the class
        // changes this value.
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callbackFunction) {
        // With no DSS manager nothing can be calculated, so the caller gets "-1" as both code and
        // body.
        if (null == getDssMgr()) {
            callbackFunction.onCallBack(
                    "-1",
                    "-1"
            );
            return;
        }

        final PayContentBean request;
        // Only non-empty data is parsed; a null or empty payload is answered with code "-1" and an
        // empty body.
        if (!TextUtils.isEmpty(data)) {
            request = JsonTools.json2BeanObject(data, PayContentBean.class);
        } else {
            callbackFunction.onCallBack("-1", "");
            return;
        }

        if (null == getBrowserX() || null == BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity())
            return;

        //执行计算操作
        Base.getGlobalHandler().post(new Runnable() {
            @Override
            public void run() {
                // getDssMgr and the current browser activity are read again here, when the posted
                // task runs, not when handlerXFunction ran.
                new DssCalculateUtil(getDssMgr(),
                        BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(),
                        request,
                        new TPayDssFunctionCallBack() {

                            @Override
                            public void ResultCallBack(String body) {
                                // Every body from the util is passed on unchanged with code "0";
                                // the caller must read success or failure from the body itself.
                                callbackFunction.onCallBack("0", body);
                            }
                        }
                ).calculate();
            }
        });
    }
}
