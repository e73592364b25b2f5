/*
 * Fetches the device account list for a browser caller. Only the DSS manager, the browser and the
 * current browser activity are checked. A task posted to the global handler then runs
 * GetDssAccountListUtil.getDssAccountList with that manager and activity. The list arrives as a
 * body string through TPayDssFunctionCallBack and is returned with code "0"; a missing DSS manager
 * returns "-1" as both code and body.
 */
package com.melmetec.tpayuniversalx.function;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tpayuniversalx.TPayDssFunctionCallBack;
import com.melmetec.tpayuniversalx.TPayUniversalX;
import com.melmetec.tpayuniversalx.utils.GetDssAccountListUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 * @Description: 设备账号列表查看
 */
public class GetDssAccountListFunction extends UniversalXFunctionHandler {
    private String tag = GetDssAccountListFunction.class.getSimpleName();

    private void logd(String msg){
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    private void loge(String msg){
        SSWebViewUtil.loge(tag + " -- " + msg);
    }

    public GetDssAccountListFunction(TPayUniversalX mTPayUniversalX) {
        super(mTPayUniversalX);
    }

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callbackFunction) {
        // This check comes first, so a missing manager is reported before anything else is looked
        // at.
        if (null == getDssMgr()) {
            callbackFunction.onCallBack(
                    "-1",
                    "-1"
            );
            return;
        }

        // The util is built with the current browser activity, so both the browser and that
        // activity must exist before the task is posted.
        if (null == getBrowserX() || null == BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity())
            return;

        Base.getGlobalHandler().post(new Runnable() {
            @Override
            public void run() {
                // The manager and activity are fetched again when the posted task runs.
                new GetDssAccountListUtil(
                        getDssMgr(),
                        BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(),
                        new TPayDssFunctionCallBack() {

                            @Override
                            public void ResultCallBack(String body) {
                                // Whatever body the util reports is sent unchanged with code "0".
                                callbackFunction.onCallBack("0", body);
                            }
                        })
                .getDssAccountList();

            }
        });

    }
}
