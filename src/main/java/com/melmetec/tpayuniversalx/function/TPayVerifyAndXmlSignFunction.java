/*
 * Verifies and signs payment data for a web page, either with a software certificate held by the
 * app or through the DSS manager. The request JSON is parsed into CertSignInfo, and its
 * isUseSoftCertificate flag picks the path. verifySoftData checks the server signature and signs
 * the same data locally; TPayVerifyAndXmlSignUtil.tPayVerify reports back through a
 * TPayPasswordCallBack. Replies go through the CallbackFunction as code "0" or "-1" plus a
 * DSSVerifyData serialized to JSON; empty input gets "-1" with an empty body.
 */
package com.melmetec.tpayuniversalx.function;

import android.text.TextUtils;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tpayuniversalx.R;
import com.melmetec.tpayuniversalx.TPayPasswordCallBack;
import com.melmetec.tpayuniversalx.TPayUniversalX;
import com.melmetec.tpayuniversalx.bean.CertSignInfo;
import com.melmetec.tpayuniversalx.bean.VerifySignAndXmlSignResult;
import com.melmetec.tpayuniversalx.utils.TPayVerifyAndXmlSignUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

public class TPayVerifyAndXmlSignFunction extends UniversalXFunctionHandler {

    private String tag = TPayVerifyAndXmlSignFunction.class.getSimpleName();



    public TPayVerifyAndXmlSignFunction(TPayUniversalX browserX) {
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
            if (certSignInfo.isUseSoftCertificate()) {
                verifySoftData(data, certSignInfo, function);
            } else {
                TPayVerifyAndXmlSignUtil util = new TPayVerifyAndXmlSignUtil();
                util.tPayVerify(getDssMgr(), certSignInfo, new TPayPasswordCallBack() {

                    // On success, data is parsed as JSON into VerifySignAndXmlSignResult and sent
                    // as responseData. On failure, the raw string becomes the error message.
                    @Override
                    public void getPayPassword(boolean isOk, String data) {
                        DSSVerifyData verifyData = new DSSVerifyData();
                        if (isOk) {
                            verifyData.setRet(0);
                            VerifySignAndXmlSignResult xmlSignResult = JsonTools.json2BeanObject(data, VerifySignAndXmlSignResult.class);
                            verifyData.setResponseData(xmlSignResult);
                            function.onCallBack("0", JsonTools.bean2Json(verifyData));
                        } else {
                            verifyData.setRet(-1);
                            verifyData.setError(data);
                            function.onCallBack("-1", JsonTools.bean2Json(verifyData));
                        }
                    }
                });
            }

        } else {
            function.onCallBack("-1", "");
        }

    }

    /**
     * 软证书签名
     */
    private void verifySoftData(String jsonData, CertSignInfo cosInfo, final CallbackFunction function) {
        // Both components are looked up by class name through Base. If either is missing, the
        // reply is ret -1 with a fixed literal message.
        ITCryption cryption = (ITCryption) Base.getComponent("com.melmetec.tchat.cryption.TCryption");
        TUser user = (TUser) Base.getComponent("com.melmetec.tchat.user.TUser");
        if (cryption != null && user != null) {
            // The current user's company id serves as the signer name for both signData and
            // getPublicKeyId.
            String userName = Base.getCurrentUserCompanyId();
            // The same extracted data is used to verify the server signature and to produce the
            // local signature, so both cover identical content.
            String xmlData = getSrcData(jsonData);
            boolean isVfRet = cryption.verifyServerData(cosInfo.getSignData(), xmlData, true);
            DSSVerifyData verifyData = new DSSVerifyData();
            // A failed server check stops here: nothing is signed and the verify-failed tip is
            // returned.
            if (isVfRet) {
                String signData = cryption.signData(userName, xmlData, true);
                // An empty signature counts as failure and returns the sign-failed tip instead of
                // a result.
                if (TextUtils.isEmpty(signData)) {
                    verifyData.setRet(-1);
                    verifyData.setError(Base.getContext().getResources().getString(R.string.sign_data_failed_tips));
                    function.onCallBack("-1", JsonTools.bean2Json(verifyData));
                } else {
                    VerifySignAndXmlSignResult xmlSignResult = new VerifySignAndXmlSignResult();
                    xmlSignResult.setSign(signData);
                    // The reply pairs the signature with the public key id of the same user, so
                    // the page receives both in one result.
                    String certData = user.getPublicKeyId(userName);
                    xmlSignResult.setCertData(certData);
                    verifyData.setRet(0);
                    verifyData.setResponseData(xmlSignResult);
                    function.onCallBack("0", JsonTools.bean2Json(verifyData));
                }

            } else {
                verifyData.setRet(-1);
                verifyData.setError(Base.getContext().getResources().getString(R.string.verify_sign_failed_tips));
                function.onCallBack("-1", JsonTools.bean2Json(verifyData));
            }
        } else {
            DSSVerifyData verifyData = new DSSVerifyData();
            verifyData.setRet(-1);
            verifyData.setError("组件异常");
            function.onCallBack("-1", JsonTools.bean2Json(verifyData));

        }

    }

    /**
     * 获取需要签名的原数据
     */
    private String getSrcData(String jsonData) {
        // Null input gives an empty string. Otherwise the data comes from JsonTools.keepJsonData
        // over the two bean keys named here.
        if (jsonData == null) {
            return "";
        }
        return JsonTools.keepJsonData(jsonData, new String[]{"dssBbSignNotShowBean", "dssBbShowBean"});
    }

    /**
     * Reply body: ret is 0 or -1 to match the callback code, responseData carries the result and
     * errorMsg the failure text. JsonTools.bean2Json serializes it.
     */
    public class DSSVerifyData {
        private int ret;
        private Object responseData;

        private String errorMsg;

        public void setRet(int ret) {
            this.ret = ret;
        }

        public void setResponseData(Object response) {
            this.responseData = response;
        }

        public int getRet() {
            return ret;
        }

        public Object getResponseData() {
            return responseData;
        }

        public String getError() {
            return errorMsg;
        }

        public void setError(String error) {
            this.errorMsg = error;
        }

    }


}
