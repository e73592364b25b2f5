/*
 * Reports whether the current user's BB is connected to DSS. handlerXFunction asks the DSS
 * manager's checkBbState and wraps the answer in the inner PayData bean: ret 0 when connected and
 * -1 otherwise. The bean is serialized with JsonTools. The callback code is "0" in both cases, so
 * the caller must read ret from the JSON body; only a missing DSS manager gives code "-1".
 */
package com.melmetec.tpayuniversalx.function;

import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tpayuniversalx.TPayUniversalX;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 * @Description: 检查当前登录用户的BB是否连接了DSS
 */
public class TPayGetDssStatusFunction extends UniversalXFunctionHandler {
    private String tag = "TPayPasswordFunction";


    private void logd(String msg){
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    private void loge(String msg){
        SSWebViewUtil.loge(tag + " -- " + msg);
    }

    public TPayGetDssStatusFunction(TPayUniversalX mTPayUniversalX) {
        super(mTPayUniversalX);
    }

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callbackFunction) {
        // A missing manager returns "-1" as both code and body before checkBbState is called.
        if (null == getDssMgr()) {
            callbackFunction.onCallBack(
                    "-1",
                    "-1"
            );
            return;
        }

        // The state is read synchronously, so the caller is answered before handlerXFunction
        // returns.
        boolean isAliveBb = getDssMgr().checkBbState();
        //根据BB连接状态返回结果
        PayData payData = new PayData();

        // Both branches send code "0"; only the serialized ret differs, for example {"ret":-1}
        // style output when the BB is not connected.
        if (isAliveBb){
            payData.setRet(0);
            callbackFunction.onCallBack("0", JsonTools.bean2Json(payData));
        }else{
            payData.setRet(-1);
            callbackFunction.onCallBack("0", JsonTools.bean2Json(payData));
        }

    }


    /**
     * Body bean serialized for the caller; this handler sets only ret and leaves responseData
     * unset.
     */
    public class PayData{

        /**
         * 0: 连接
         * -1: 未连接
         */
        private int ret;
        private String responseData;

        public void setRet(int ret) {
            this.ret = ret;
        }

        public void setResponseData(String responseData) {
            this.responseData = responseData;
        }

        public int getRet() {
            return ret;
        }

        public String getResponseData() {
            return responseData;
        }
    }
}
