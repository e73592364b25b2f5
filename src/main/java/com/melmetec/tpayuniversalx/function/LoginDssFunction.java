/*
 * Logs in to DSS for a browser caller. The JSON payload is parsed into a LoginDssRequest. A
 * missing DSS manager is answered with "-1" for both fields, and an empty payload with "-1" and an
 * empty body. Once a browser and a current browser activity are confirmed, a task posted to the
 * global handler runs LoginDssUtil.loginDss with the manager, activity and request, and the util's
 * result body is returned with code "0".
 */
package com.melmetec.tpayuniversalx.function;

import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tpayuniversalx.TPayDssFunctionCallBack;
import com.melmetec.tpayuniversalx.TPayUniversalX;
import com.melmetec.tpayuniversalx.bean.LoginDssRequest;
import com.melmetec.tpayuniversalx.utils.LoginDssUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 * @Description: 登录DSS
 */
public class LoginDssFunction extends UniversalXFunctionHandler {
    private String tag = LoginDssFunction.class.getSimpleName();

    private void logd(String msg){
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    private void loge(String msg){
        SSWebViewUtil.loge(tag + " -- " + msg);
    }

    public LoginDssFunction(TPayUniversalX mTPayUniversalX) {
        super(mTPayUniversalX);
    }

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callbackFunction) {
        // Checked before the payload, so a missing manager is reported as "-1"/"-1" even when data
        // is empty.
        if (null == getDssMgr()) {
            callbackFunction.onCallBack(
                    "-1",
                    "-1"
            );
            return;
        }

        // Declared final so the posted Runnable can capture it.
        final LoginDssRequest request;
        // A null or empty payload is answered with code "-1" and an empty body, and nothing is
        // posted.
        if (!TextUtils.isEmpty(data)) {
            request = JsonTools.json2BeanObject(data, LoginDssRequest.class);
        } else {
            callbackFunction.onCallBack("-1", "");
            return;
        }

        // LoginDssUtil needs the current browser activity, so the browser and its activity are
        // checked before posting.
        if (null == getBrowserX() || null == BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity())
            return;

        Base.getGlobalHandler().post(new Runnable() {
            @Override
            public void run() {
                // The DSS manager and activity are read again at the time the posted task runs.
                new LoginDssUtil(
                        getDssMgr(),
                        BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(),
                        request,
                        new TPayDssFunctionCallBack() {

                            @Override
                            public void ResultCallBack(String body) {
                                // The login result body is forwarded unchanged with code "0".
                                callbackFunction.onCallBack("0", body);
                            }
                        })
                        .loginDss();

            }
        });

    }
}
