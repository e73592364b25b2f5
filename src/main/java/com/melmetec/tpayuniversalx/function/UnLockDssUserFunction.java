/*
 * Unlocks a DSS user on request from a web page by running DssUnlockUserUtil on the global handler
 * with the current browser activity. The manager is checked first and the request is parsed from
 * JSON. The unlock result arrives through a TPayDssFunctionCallBack and is passed on unchanged.
 */
package com.melmetec.tpayuniversalx.function;

import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tpayuniversalx.TPayDssFunctionCallBack;
import com.melmetec.tpayuniversalx.TPayUniversalX;
import com.melmetec.tpayuniversalx.bean.UnLockDssUserRequest;
import com.melmetec.tpayuniversalx.utils.DssUnlockUserUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

public class UnLockDssUserFunction extends UniversalXFunctionHandler {

    private String tag = UnLockDssUserFunction.class.getSimpleName();

    public UnLockDssUserFunction(TPayUniversalX browserX) {
        super(browserX);

    }

    private void logd(String msg) {
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    private void loge(String msg) {
        SSWebViewUtil.loge(tag + " -- " + msg);
    }

    @Override
    public String getFunctionName() {

        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, final CallbackFunction function) {
        // Checked before the data, so a missing manager is reported as "-1" with body "-1",
        // distinct from the empty-data reply of "-1" with an empty body.
        if (getDssMgr() == null) {
            function.onCallBack("-1", "-1");
            return;
        }

        if (!TextUtils.isEmpty(data)) {
            final UnLockDssUserRequest request = JsonTools.json2BeanObject(data, UnLockDssUserRequest.class);
            // Without a browser or a current activity, nothing is posted and function is not
            // called.
            if (getBrowserX() != null && BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity() != null) {
                Base.getGlobalHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        // The current activity is read again here, when the runnable executes, and
                        // getDssMgr returns the manager already cached by the check above.
                        DssUnlockUserUtil unlockUtil = new DssUnlockUserUtil(getDssMgr(),
                                BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(), request,
                                new TPayDssFunctionCallBack() {

                                    @Override
                                    public void ResultCallBack(String data) {
                                        // Always code "0"; whatever string the util reports is
                                        // forwarded as is.
                                        function.onCallBack("0", data);
                                    }
                                });
                        unlockUtil.unLockUser();
                    }

                });

            }

        } else {
            function.onCallBack("-1", "");
        }

    }

}
