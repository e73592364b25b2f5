/*
 * Signs data for a page script. It fetches the crypto and user components, parses the JSON
 * request, and signs inputData under the current user's company id. The result is the signature
 * plus that company's public key id, wrapped in ResponseData. Empty params, a missing component or
 * unparsable JSON end the call without a callback. Any exception is caught and logged, again
 * without a callback.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.bean.ResponseData;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 *
 * Javascript 调用加密签名函数
 */
public class SignDataFunction implements BrowserXFunctionHandler {

    private String tag = "SignDataFunction";
    private void loge(String msg) {
        SSWebViewUtil.loge(tag + " -- " + msg);
    }


    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String params, CallbackFunction function) {
        try {
            PLog.e("SignDataFunction", "handlerXFunction -- new SignDataFunction **** ");
            if (!TextUtils.isEmpty(params)) {
                ITCryption iCryption = (ITCryption) Base.getComponent("com.melmetec.tchat.cryption.TCryption");
                TUser tUser = (TUser) Base.getComponent("com.melmetec.tchat.user.TUser");
                // Both components must be present; if either is null, the request ends with no
                // callback.
                if (iCryption != null && tUser != null) {
                    // 调用签名函数
                    SignDataRequest signDataRequest = JsonTools.json2BeanObject(params, SignDataRequest.class);
                    if (signDataRequest != null) {
                        String companyId = Base.getCurrentUserCompanyId();
                        // Signing and the public key id lookup both use the same current company
                        // id.
                        String signedData = iCryption.signData(companyId, signDataRequest.getInputData(), true);
                        String publicKeyId = tUser.getPublicKeyId(companyId);
                        // Success needs both a non-empty signature and a non-empty key id; if
                        // either is empty, the callback gets "-1" with retCode -1 in the JSON.
                        if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(publicKeyId)) { // 签名成功
                            ResponseData rsp = new ResponseData();
                            rsp.setData(new SignDataResponse(signedData, publicKeyId));
                            // function is used without a null check, so a null callback ends in
                            // the catch block below, which only logs.
                            function.onCallBack("0", JsonTools.bean2Json(rsp));
                        } else { // 签名失败
                            ResponseData rsp = new ResponseData();
                            rsp.setRetCode(-1);
                            function.onCallBack("-1", JsonTools.bean2Json(rsp));
                        }
                    }
                }
            }
        } catch (Exception e) {
            PLog.d("SignDataFunction exception ...");
            e.printStackTrace();
        }
    }

    /**
     * Request bean filled from the page JSON by JsonTools; inputData is the only field read.
     */
    class SignDataRequest {
        /**
         * 需要签名的原文数据，Base64编码
         */
        private String inputData;

        public String getInputData() {
            return inputData;
        }

        public void setInputData(String inputData) {
            this.inputData = inputData;
        }

        @Override
        public String toString() {
            return "SignDataRequest{" +
                    "inputData='" + inputData + '\'' +
                    '}';
        }

        public SignDataRequest() {
        }

        public SignDataRequest(String inputData) {
            this.inputData = inputData;
        }
    }

    /**
     * 签名结果
     */
    class SignDataResponse {
        /**
         * 签名结果，Base64编码
         */
        private String signData;
        /**
         * 签名公钥证书序列号
         */
        private String publicKeyId;

        public SignDataResponse() {
        }

        /**
         * Leaves out publicKeyId and appends Object's toString.
         */
        @Override
        public String toString() {
            return "SignDataResponse{" +
                    "signData='" + signData + '\'' +
                    "} " + super.toString();
        }

        /**
         * The constructor handlerXFunction uses, setting both fields at once.
         */
        public SignDataResponse(String signData, String publicKeyId) {
            this.signData = signData;
            this.publicKeyId = publicKeyId;
        }

        public String getSignData() {
            return signData;
        }

        public void setSignData(String signData) {
            this.signData = signData;
        }

        public String getPublicKeyId() {
            return publicKeyId;
        }

        public void setPublicKeyId(String publicKeyId) {
            this.publicKeyId = publicKeyId;
        }
    }
}
