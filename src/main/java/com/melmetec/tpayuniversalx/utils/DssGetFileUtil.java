/*
 * Reads a named file from the DSS device in a background task and returns it to the caller as
 * JSON. getFile shows the base loading dialog and asks IDSS.getFileInfo for the bytes. It decodes
 * them as UTF-8 into a FileResult inside a ResponseData. On completion it passes the JSON to the
 * callback and hides the dialog. Failures carry ret -1 and an error text built from the current
 * browser activity's resources plus the mapped device error code.
 */
package com.melmetec.tpayuniversalx.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.dss.IDSS;
import com.melmetec.tchat.extendInterface.dss.DssResponseData;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tpayuniversalx.R;
import com.melmetec.tpayuniversalx.TPayConstants;
import com.melmetec.tpayuniversalx.TPayDssFunctionCallBack;
import com.melmetec.tpayuniversalx.bean.FileResult;
import com.melmetec.tpayuniversalx.bean.GetFileRequest;
import com.melmetec.tpayuniversalx.bean.ResponseData;

import java.io.UnsupportedEncodingException;

public class DssGetFileUtil extends BaseDssUtil {
    private IDSS mDssMgr;
    public static final String TAG = "DssGetFileutil";

    public DssGetFileUtil(IDSS dssmanager,Context context) {
        super(context);
        mDssMgr = dssmanager;
    }

    public void getFile(final GetFileRequest fileRequest, final TPayDssFunctionCallBack callBack){
        // Without a manager the call returns silently, with no dialog and no callback.
        if(mDssMgr == null){
            return;
        }

        AsyncTask<Object, Object, Object> paytask = new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                ResponseData result = new ResponseData();
                // Error texts come from this activity's resources; when there is no current
                // activity, the text part is empty.
                Context ac = BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
                if(fileRequest == null ||  TextUtils.isEmpty(fileRequest.getFileName())){
                    result.setRet(-1);
                    result.setErrorMsg(ac != null ? ac.getResources().getString(R.string.tpay_tips_error_file): "");
                } else {
                    String errorCode ="";
                    DssResponseData data = mDssMgr.getFileInfo(fileRequest.getFileName());
                    byte[] responedata = null;

                    if(data != null){
                        // Bytes are taken only when the device reports ret 0. errorCode is kept
                        // either way and stays empty when no response came back.
                        if(data.getRet() == 0){
                            responedata = (byte[])data.getResponseData();
                        }
                        errorCode = data.getErrorCode();
                    }

                    if(responedata != null){
                        result.setRet(0);
                        FileResult payResult = new FileResult();
                        // UTF-8 is a charset every Java platform must support, so this catch is
                        // not reached in practice.
                        try{
                            String value = new String(responedata, "UTF-8");
                            payResult.setFileData(value);
                        }catch (UnsupportedEncodingException e) {
                            PLog.e(TAG, e.toString());
                        }
                        result.setResponseData(payResult);

                    }else{
                        result.setRet(-1);
                        // For example, a null response gives the null-file text followed by
                        // TPayConstants.getErrorCode("").
                        result.setErrorMsg((ac != null ? ac.getResources().getString(R.string.tpay_tips_error_null): "")+ TPayConstants.getErrorCode(errorCode));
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

    @Override
    protected void addReceiver() {

    }
}
