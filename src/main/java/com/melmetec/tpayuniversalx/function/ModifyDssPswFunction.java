/*
 * Changes the BB password for a browser caller. The DSS manager is checked first, then the JSON
 * payload is parsed into a ModifyDssPswRequest, then the browser and its current activity are
 * checked. A task posted to the global handler then runs DssModifyPswUtil.modifyPsw with the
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
import com.melmetec.tpayuniversalx.bean.ModifyDssPswRequest;
import com.melmetec.tpayuniversalx.utils.DssModifyPswUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 * @Description: BB 口令修改
 */
public class ModifyDssPswFunction extends UniversalXFunctionHandler {
    private String tag = ModifyDssPswFunction.class.getSimpleName();

    private void logd(String msg){
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    private void loge(String msg){
        SSWebViewUtil.loge(tag + " -- " + msg);
    }

    public ModifyDssPswFunction(TPayUniversalX mTPayUniversalX) {
        super(mTPayUniversalX);
    }

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callbackFunction) {
        // Comes before parsing, so a missing manager is reported as "-1"/"-1" even for empty data.
        if (null == getDssMgr()) {
            callbackFunction.onCallBack(
                    "-1",
                    "-1"
            );
            return;
        }

        // Final so the anonymous Runnable posted below can capture it.
        final ModifyDssPswRequest request;
        if (!TextUtils.isEmpty(data)) {
            // Only non-empty data reaches the JSON parser.
            request = JsonTools.json2BeanObject(data, ModifyDssPswRequest.class);
        } else {
            callbackFunction.onCallBack("-1", "");
            return;
        }

        // The util is constructed with the current browser activity, so both it and the browser
        // must exist before the task is posted.
        if (null == getBrowserX() || null == BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity())
            return;

        //进行修改BB密码操作
        Base.getGlobalHandler().post(new Runnable() {
            @Override
            public void run() {
                // getDssMgr and the current activity are read again when the task runs on the
                // global handler.
                new DssModifyPswUtil(getDssMgr(),
                        BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(),
                        request,
                        new TPayDssFunctionCallBack() {

                            @Override
                            public void ResultCallBack(String body) {
                                // The util's body is forwarded unchanged with code "0"; success or
                                // failure is carried in the body.
                                callbackFunction.onCallBack("0", body);
                            }
                        })
                        .modifyPsw();
            }
        });

    }
}
