/*
 * Queries the ukey certificate through IDSS.getCertInfo and reports it as a GetCertInfoResult JSON
 * string. Inside the DSS callback the response becomes a CertInfoItem status: 1 when
 * CertInfo.isLoseEfficacy returns true, 0 when it returns false, and 2 when the DSS return code is
 * non-zero. The before and after values are copied only for statuses 0 and 1. Each such result
 * carries ret 0 and is sent with code "0"; a null response or a missing DSS manager gives code
 * "-1".
 */
package com.melmetec.tpayuniversalx.function;

import com.melmetec.dss.IDSS;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.extendInterface.dss.DssCallBack;
import com.melmetec.tchat.extendInterface.dss.DssResponseData;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tpayuniversalx.TPayUniversalX;
import com.melmetec.tpayuniversalx.bean.CertInfoItem;
import com.melmetec.tpayuniversalx.bean.GetCertInfoResult;
import com.melmetec.webviewkit.webview.SSWebViewUtil;
import com.melmetec.yqt.stickdevice.beans.CertInfo;

/**
 * @Description: 查询ukey证书
 */
public class TPayGetCertInfoFunction extends UniversalXFunctionHandler {
    private String tag = TPayGetCertInfoFunction.class.getSimpleName();

    private void logd(String msg){
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    private void loge(String msg){
        SSWebViewUtil.loge(tag + " -- " + msg);
    }

    public TPayGetCertInfoFunction(TPayUniversalX mTPayUniversalX) {
        super(mTPayUniversalX);
    }

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callbackFunction) {
        // With no manager the caller gets "-1" as both code and body, before getCertInfo is
        // attempted.
        if (null == getDssMgr()) {
            callbackFunction.onCallBack(
                    "-1",
                    "-1"
            );
            return;
        }

        // The manager is fetched a second time; the else branch below runs only if this second
        // call returns null.
        IDSS dssMgr = getDssMgr();
        if(dssMgr != null){

            // The caller is answered only from inside this callback, not on return from
            // handlerXFunction.
            dssMgr.getCertInfo(new DssCallBack() {
                @Override
                public void callBack(DssResponseData dssResponseData) {
                    if(dssResponseData != null){
                        GetCertInfoResult result = new GetCertInfoResult();
                        // ret is 0 for every non-null response, including status 2; the
                        // certificate state is carried by the item's status, not by ret.
                        result.setRet(0);
                        CertInfoItem item = new CertInfoItem();

                        Object obj = dssResponseData.getResponseData();
                        // A DSS return code of 0 means certificate data came back, and that data
                        // is then read as a CertInfo.
                        if(dssResponseData.getRet() == 0){
                            if(obj != null){
                                CertInfo certInfo = (CertInfo)obj;
                                // Status follows isLoseEfficacy directly: true gives 1 and false
                                // gives 0.
                                boolean certValid = certInfo.isLoseEfficacy();
                                if(certValid){
                                    //证书有效
                                    item.setStatus(1);
                                }else{
                                    //证书过期-不可用
                                    item.setStatus(0);
                                }
                                // The before and after values are copied as CertInfo returns them,
                                // and the item becomes the result's response data.
                                item.setBefore(certInfo.getBefore());
                                item.setAfter(certInfo.getAfter());
                                result.setResponseData(item);
                                callbackFunction.onCallBack("0", JsonTools.bean2Json(result));

                            }
                        }else {
                            //证书不存在
                            item.setStatus(2);
                            // Only status is set here; before and after stay unset, so a caller
                            // sees status 2 with no validity period.
                            result.setResponseData(item);
                            callbackFunction.onCallBack("0", JsonTools.bean2Json(result));
                        }
                    }else{
                        // A null DSS response is answered with code "-1" and an empty body.
                        callbackFunction.onCallBack(
                                "-1",
                                ""
                        );
                    }

                }
            });
        }else {
            callbackFunction.onCallBack(
                    "-1",
                    ""
            );
        }
    }
}
