/*
 * Verifies a signature for a page script. It parses originData, signData and signer from the JSON
 * request and asks the crypto component to check them under the current user's company id. The
 * boolean outcome comes back inside ResponseData. Once verification runs the callback code is
 * always "0"; a failed check shows only as verifyResult false in the JSON. Empty params, a missing
 * crypto component or unparsable JSON end the call with no callback.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.bean.ResponseData;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 *
 * Javascript 调用验签函数
 */
public class VerifySignDataFunction implements BrowserXFunctionHandler {

    private String tag = "VerifySignDataFunction";
    private void loge(String msg) {
        SSWebViewUtil.loge(tag + " -- " + msg);
    }


    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String params, CallbackFunction function) {
        PLog.e("VerifySignDataFunction", "handlerXFunction -- new VerifySignDataFunction **** ");
        if (!TextUtils.isEmpty(params)) {
            ITCryption iCryption = (ITCryption) Base.getComponent("com.melmetec.tchat.cryption.TCryption");
            if (iCryption != null) {
                // 调用验签函数
                VerifySignDataRequest verifySignDataRequest = JsonTools.json2BeanObject(params, VerifySignDataRequest.class);
                if (verifySignDataRequest != null) {
                    // Arguments are the company id, signature, original data, signer, then true;
                    // SignDataFunction passes the same trailing flag to signData.
                    boolean checkResult = iCryption.verifyData(Base.getCurrentUserCompanyId(), verifySignDataRequest.getSignData(), verifySignDataRequest.getOriginData(), verifySignDataRequest.getSigner(), true);

                    ResponseData rsp = new ResponseData();
                    rsp.setData(new VerifySignDataResponse(checkResult));
                    // There is no try/catch here, unlike SignDataFunction, so an exception from
                    // verifyData or a null callback propagates to the caller.
                    function.onCallBack("0", JsonTools.bean2Json(rsp));
                }
            }
        }
    }

    /**
     * Request bean filled from the page JSON; all three fields go straight to verifyData.
     */
    class VerifySignDataRequest {
        /**
         * 原文
         */
        private String originData;
        /**
         * 签名值
         */
        private String signData;
        /**
         * 签名人
         */
        private String signer;

        public String getOriginData() {
            return originData;
        }

        public void setOriginData(String originData) {
            this.originData = originData;
        }

        public String getSignData() {
            return signData;
        }

        public void setSignData(String signData) {
            this.signData = signData;
        }

        public String getSigner() {
            return signer;
        }

        public void setSigner(String signer) {
            this.signer = signer;
        }

        @Override
        public String toString() {
            return "VerifySignDataRequest{" +
                    "originData='" + originData + '\'' +
                    ", signData='" + signData + '\'' +
                    ", signer='" + signer + '\'' +
                    '}';
        }
    }

    /**
     * 验签结果
     */
    class VerifySignDataResponse {
        /**
         * 验签结果
         */
        private boolean verifyResult;

        public boolean isVerifyResult() {
            return verifyResult;
        }

        public void setVerifyResult(boolean verifyResult) {
            this.verifyResult = verifyResult;
        }


        /**
         * Appends Object's toString after the result field.
         */
        @Override
        public String toString() {
            return "VerifySignDataResponse{" +
                    "verifyResult=" + verifyResult +
                    "} " + super.toString();

        }

        /**
         * The only constructor, so every response is built with an explicit result.
         */
        public VerifySignDataResponse(boolean verifyResult) {
            this.verifyResult = verifyResult;
        }
    }
}
