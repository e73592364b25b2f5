/*
 * Sets the BB customer account for a browser caller. The DSS manager is checked first, then the
 * JSON payload is parsed into a SetDssUserRequest, then the browser and its current activity are
 * checked. A task posted to the global handler then runs DssSetUserUtil.setDssuser with the
 * manager, activity and request. The util's result body is returned with code "0"; a missing
 * manager gives "-1"/"-1" and an empty payload gives "-1" with an empty body.
 */
package com.melmetec.tpayuniversalx.function;

import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tpayuniversalx.TPayDssFunctionCallBack;
import com.melmetec.tpayuniversalx.TPayUniversalX;
import com.melmetec.tpayuniversalx.bean.SetDssUserRequest;
import com.melmetec.tpayuniversalx.utils.DssSetUserUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 * @Description: 设置BB客户账号
 */
public class SetDssUserFunction extends UniversalXFunctionHandler {
    private String tag = SetDssUserFunction.class.getSimpleName();

    private void logd(String msg){
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    private void loge(String msg){
        SSWebViewUtil.loge(tag + " -- " + msg);
    }

    public SetDssUserFunction(TPayUniversalX mTPayUniversalX) {
        super(mTPayUniversalX);
    }

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callbackFunction) {
        // Checked before the payload, so a missing manager wins over an empty payload.
        if (null == getDssMgr()) {
            callbackFunction.onCallBack(
                    "-1",
                    "-1"
            );
            return;
        }

        // Final so the posted Runnable can capture it.
        final SetDssUserRequest request;
        if (!TextUtils.isEmpty(data)) {
            // A null or empty payload never reaches the parser; it is answered with "-1" and an
            // empty body below.
            request = JsonTools.json2BeanObject(data, SetDssUserRequest.class);
        } else {
            callbackFunction.onCallBack("-1", "");
            return;
        }

        // DssSetUserUtil is built with the current browser activity, so the browser and its
        // activity are checked before posting.
        if (null == getBrowserX() || null == BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity())
            return;

        //进行设置BB客户账号操作
        Base.getGlobalHandler().post(new Runnable() {
            @Override
            public void run() {
                // The manager and activity are fetched again when the task runs on the global
                // handler.
                new DssSetUserUtil(getDssMgr(),
                        BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(),
                        request,
                        new TPayDssFunctionCallBack() {

                            @Override
                            public void ResultCallBack(String body) {
                                // The util's body is passed on unchanged with code "0".
                                callbackFunction.onCallBack("0", body);
                            }
                        })
                        .setDssuser();
            }
        });

    }
}
