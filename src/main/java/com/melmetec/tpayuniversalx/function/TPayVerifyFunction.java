/*
 * Runs DSS verification for a web page request. The JSON is parsed into CertSignInfo and handed
 * with the manager to TPayVerifyUtil.tPayVerify, whose TPayPasswordCallBack result is relayed to
 * the CallbackFunction. The reply is a serialized DSSVerifyData; empty input is answered "-1" with
 * an empty body.
 */
package com.melmetec.tpayuniversalx.function;

import android.text.TextUtils;

import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tpayuniversalx.TPayPasswordCallBack;
import com.melmetec.tpayuniversalx.TPayUniversalX;
import com.melmetec.tpayuniversalx.bean.CertSignInfo;
import com.melmetec.tpayuniversalx.utils.TPayVerifyUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

public class TPayVerifyFunction extends UniversalXFunctionHandler {

    private String tag = TPayVerifyFunction.class.getSimpleName();

    public TPayVerifyFunction(TPayUniversalX browserX) {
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
        if (!TextUtils.isEmpty(data)) {
            CertSignInfo certSignInfo = JsonTools.json2BeanObject(data, CertSignInfo.class);
            TPayVerifyUtil util = new TPayVerifyUtil();
            util.tPayVerify(getDssMgr(),certSignInfo, new TPayPasswordCallBack() {

                @Override
                public void getPayPassword(boolean isOk, String data) {
                    DSSVerifyData verifyData = new DSSVerifyData();
                    // The callback's string is sent back whether or not verification succeeded, so
                    // on failure the page still receives it as responseData.
                    verifyData.setResponseData(data);
                    // isOk sets both ret (0 or -1) and the callback code ("0" or "-1"), so the two
                    // always agree.
                    if (isOk) {
                        verifyData.setRet(0);
                        function.onCallBack("0", JsonTools.bean2Json(verifyData));
                    } else {
                        verifyData.setRet(-1);
                        function.onCallBack("-1", JsonTools.bean2Json(verifyData));
                    }
                }
            });

        } else {
            function.onCallBack("-1", "");
        }

    }

    /**
     * Holds only ret and the raw string; unlike the other handlers' replies it has no error field.
     */
    public class DSSVerifyData {
        private int ret;
        private String responseData;

        public void setRet(int ret) {
            this.ret = ret;
        }

        public void setResponseData(String response) {
            this.responseData = response;
        }

        public int getRet() {
            return ret;
        }

        public String getResponseData() {
            return responseData;
        }

    }


}
