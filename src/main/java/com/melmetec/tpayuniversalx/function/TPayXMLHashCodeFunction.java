/*
 * Computes a hash of payment data in XML form for a web page. The JSON request is parsed into
 * CertSignInfo, turned into XML by TPayVerifyAndXmlSignUtil.cosinfoToXml, and passed to the
 * manager's xmlPackHash. A non-empty hash is returned with ret 0 and anything else with ret -1,
 * each as a serialized DSSVerifyData through the CallbackFunction.
 */
package com.melmetec.tpayuniversalx.function;

import android.text.TextUtils;

import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tpayuniversalx.TPayUniversalX;
import com.melmetec.tpayuniversalx.bean.CertSignInfo;
import com.melmetec.tpayuniversalx.utils.TPayVerifyAndXmlSignUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

public class TPayXMLHashCodeFunction extends UniversalXFunctionHandler {

    private String tag = TPayXMLHashCodeFunction.class.getSimpleName();

    public TPayXMLHashCodeFunction(TPayUniversalX browserX) {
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
            // Unparsable JSON returns without calling function.
            if (certSignInfo == null) {
                return;
            }
            TPayVerifyAndXmlSignUtil util = new TPayVerifyAndXmlSignUtil();
            String xmlStr = util.cosinfoToXml(certSignInfo);
            // The manager is null-checked here, as in the unlock handler, so a missing
            // component is reported as an empty hash.
            String hashXml = getDssMgr() == null ? null : getDssMgr().xmlPackHash(xmlStr);
            DSSVerifyData verifyData = new DSSVerifyData();
            if (!TextUtils.isEmpty(hashXml)) {
                // Logs the hash, its length and the XML it was computed from.
                PLog.d(tag, "hashXml = " + hashXml + " hashXml.length = " + hashXml.length() +", xml = " +xmlStr);
                verifyData.setResponseData(hashXml);
                verifyData.setRet(0);
                function.onCallBack("0", JsonTools.bean2Json(verifyData));
            } else {
                // errorMsg is never set in this class, so a failure reply carries only ret -1 and
                // a null responseData.
                verifyData.setRet(-1);
                function.onCallBack("-1", JsonTools.bean2Json(verifyData));
            }

        } else {
            function.onCallBack("-1", "");
        }

    }

    /**
     * Same shape as the other handlers' reply: ret, responseData and errorMsg, serialized by
     * JsonTools.bean2Json.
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
