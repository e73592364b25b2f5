/*
 * Installs the public key that the DSS device uses to check signatures, in a background task that
 * reports a ResponseData as JSON to the callback. The key and signature come from the request. The
 * device's current key is read first: when none is present, the new key is imported. An identical
 * key counts as success without an import, and a different key is imported to replace it. The base
 * loading dialog is shown while the task runs and hidden after the callback.
 */
package com.melmetec.tpayuniversalx.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.dss.IDSS;
import com.melmetec.tchat.extendInterface.dss.DssResponseData;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tpayuniversalx.R;
import com.melmetec.tpayuniversalx.TPayConstants;
import com.melmetec.tpayuniversalx.TPayDssFunctionCallBack;
import com.melmetec.tpayuniversalx.bean.ImportCheckPublicKeyRequest;
import com.melmetec.tpayuniversalx.bean.ResponseData;

public class DssImportCheckPublicKeyUtil extends BaseDssUtil {
    private IDSS mDssMgr;


    public DssImportCheckPublicKeyUtil(IDSS dssmanager,Context context) {
        super(context);
        mDssMgr = dssmanager;
    }

	@Override
    protected void addReceiver() {


    }

    public void ImportCheckPublicKey(final ImportCheckPublicKeyRequest importRequest, final TPayDssFunctionCallBack callBack){

        // Without a manager the call returns silently, with no dialog and no callback.
        if(mDssMgr == null){
            return;
        }

        AsyncTask<Object, Object, Object> paytask = new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                ResponseData result = new ResponseData();
                Context ac = BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
                // Both key and signature are required; if either is missing, the call fails with
                // the import-fail text before the device is touched.
                if(importRequest == null || TextUtils.isEmpty(importRequest.getPublicKey()) || TextUtils.isEmpty(importRequest.getSign())){
                    result.setRet(-1);
                    result.setErrorMsg(ac != null ? ac.getResources().getString(R.string.tpay_tips_import_fail) : "");
                }else{
                    DssResponseData getpublickdata = mDssMgr.getCheckPublicKey();//获取已有验签公钥

                    String errorCode = "";
                    // Stays -1 when an import returns no response, so a null result counts as a
                    // failure with an empty error code.
                    int ret = -1 ;
                    String oldpublickey = "";
                    // A failed read or a missing response leaves oldpublickey empty, which is
                    // handled the same as a device with no key.
                    if(getpublickdata != null){
                        if(getpublickdata.getRet() == 0 ){
                            oldpublickey = (String) getpublickdata.getResponseData();
                        }
                    }
                    if(TextUtils.isEmpty(oldpublickey)) {//第一次更新公钥
                        DssResponseData resultdata = mDssMgr.importCheckPublicKey(importRequest.getPublicKey(), importRequest.getSign());//导入验签公钥
                        if (resultdata != null) {
                            ret = resultdata.getRet() == 0 ? 0 : -1;
                            errorCode = resultdata.getErrorCode();
                        }
                        result.setRet(ret);
                        if (ret == -1) {
                            result.setErrorMsg((ac != null ? ac.getResources().getString(R.string.tpay_tips_import_fail): "")+TPayConstants.getErrorCode(errorCode));
                        }
                    }else{//已有公钥
                        // If the device already holds this exact key, no import runs and ret is 0.
                        if(importRequest.getPublicKey().equals(oldpublickey)){//公钥一致
                            result.setRet(0);
                        }else{
                            // A different key is imported with the request's signature, so
                            // replacing a key follows the same success and error rules as the
                            // first import.
                            DssResponseData resultdata = mDssMgr.importCheckPublicKey(importRequest.getPublicKey(), importRequest.getSign());//导入验签公钥
                            if (resultdata != null) {
                                ret = resultdata.getRet() == 0 ? 0 : -1;
                                errorCode = resultdata.getErrorCode();
                            }
                            result.setRet(ret);
                            if (ret == -1) {
                                result.setErrorMsg((ac != null ? ac.getResources().getString(R.string.tpay_tips_import_fail): "")+TPayConstants.getErrorCode(errorCode));
                            }
                        }
                    }
                }


                return result;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadingDlg("", true);
            }

            @Override
            protected void onPostExecute(Object o) {
                // Runs on the main thread after doInBackground; the callback fires before the
                // dialog is hidden.
                super.onPostExecute(o);
                if(callBack != null){
                    callBack.ResultCallBack(JsonTools.bean2Json(o));
                }
                hideDlg();
            }

        };
        paytask.execute("");

    }
}
