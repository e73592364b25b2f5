/*
 * Changes a DSS PIN on request from a web page. It parses the old and new PIN from JSON, calls the
 * manager's changePin, and turns its asynchronous result into a JSON reply through the
 * CallbackFunction. A wait dialog is shown before the call and hidden once the result arrives.
 * Both steps go as messages through mUiHandle, so the dialog work runs on that handler's thread
 * whichever thread delivers the callback.
 */
package com.melmetec.tpayuniversalx.function;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.extendInterface.dss.DssCallBack;
import com.melmetec.tchat.extendInterface.dss.DssResponseData;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tpayuniversalx.R;
import com.melmetec.tpayuniversalx.TPayConstants;
import com.melmetec.tpayuniversalx.TPayUniversalX;
import com.melmetec.tpayuniversalx.bean.ModifyDssPinRequest;
import com.melmetec.tpayuniversalx.bean.ResponseData;
import com.melmetec.ui.dialog.DialogHelper;
import com.melmetec.ui.dialog.WaitDialog;
import com.melmetec.webviewkit.webview.SSWebViewUtil;
import com.melmetec.yqt.stickdevice.beans.PinResult;

public class TPayModifyPinFunction extends UniversalXFunctionHandler {

    private String tag = TPayModifyPinFunction.class.getSimpleName();

    private WaitDialog mWaitDlg = null;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this object. Message 1 shows the dialog, 2 hides it, and any other code is
     * ignored.
     */
    private Handler mUiHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showDlg();
                    break;

                case 2:
                    hideDlg();
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    public String getFunctionName() {

        // Uses the runtime class, so a subclass would report its own simple name.
        return this.getClass().getSimpleName();
    }

    public TPayModifyPinFunction(TPayUniversalX browserX) {
        super(browserX);

    }

    private void logd(String msg) {
        // Prefixes each log line with the class name held in tag.
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    private void loge(String msg) {
        SSWebViewUtil.loge(tag + " -- " + msg);
    }

    @Override
    public void handlerXFunction(String data, final CallbackFunction function) {
        if (!TextUtils.isEmpty(data)) {
            ModifyDssPinRequest request = JsonTools.json2BeanObject(data, ModifyDssPinRequest.class);
            if (null == request) {
                return;
            }
            if (null == getDssMgr()) {
                return;
            }

            if (TextUtils.isEmpty(request.getOldPin()) || TextUtils.isEmpty(request.getNewPin())) {
                return;
            }

            // Shown before changePin so the dialog covers the whole wait; sendMag(2) at the end of
            // the callback hides it on success and failure alike.
            sendMag(1);

            getDssMgr().changePin(request.getOldPin(), request.getNewPin(), new DssCallBack() {

                @Override
                public void callBack(DssResponseData dssResponseData) {
                    // Both keep their defaults when the manager passes null, which leads to the
                    // failure branch with an empty error code.
                    PinResult pr = null;
                    String errorCode = "";
                    if (dssResponseData != null) {
                        pr = (PinResult)dssResponseData.getResponseData();
                        errorCode = dssResponseData.getErrorCode();
                    }

                    ResponseData responseData = new ResponseData();
                    // Success needs a non-null PinResult reporting success; ret 0 and the result
                    // itself are then sent with code "0".
                    if (pr != null && pr.isSuccess()) {
                        responseData.setRet(0);
                        responseData.setResponseData(pr);
                        function.onCallBack("0", JsonTools.bean2Json(responseData));
                    } else {
                        responseData.setRet(-1);
                        Context context = BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
                        if (context != null) {
                            // The default text is the modify tip followed by whatever
                            // TPayConstants maps errorCode to. It is replaced below by retry or
                            // lock wording when a PinResult exists, or by the cancel tip for codes
                            // "6" and "7" when none does.
                            String errorMsg = context.getResources().getString(R.string.tpay_tips_modify_pin) + TPayConstants.getErrorCode(errorCode);
                            if (pr != null) {
                                // Example: getErrorNum() of 3 gives the times-pin tip, then "3",
                                // then the times tip. A count of 0 gives the lock tip, and a
                                // negative count keeps the default text.
                                if (pr.getErrorNum() > 0) {
                                    errorMsg = context.getResources().getString(R.string.tpay_tips_error_times_pin) + pr.getErrorNum() + context.getResources().getString(R.string.tpay_tips_error_times);
                                } else if (pr.getErrorNum() == 0) {
                                    errorMsg = context.getResources().getString(R.string.tpay_tips_error_lock);
                                }
                                responseData.setResponseData(pr);
                            } else if ("6".equals(errorCode)) {
                                errorMsg = context.getResources().getString(R.string.calculate_password_cancel_tips);
                            } else if ("7".equals(errorCode)) {
                                errorMsg = context.getResources().getString(R.string.calculate_password_cancel_tips);
                            }
                            // Without a current activity no message is set, but the failure reply
                            // with ret -1 is still sent.
                            responseData.setErrorMsg(errorMsg);

                        }
                        function.onCallBack("-1", JsonTools.bean2Json(responseData));
                    }
                    sendMag(2);
                }
            });

        } else {
            function.onCallBack("-1", "");
        }
    }

    private void sendMag(int msg) {
        mUiHandle.sendEmptyMessage(msg);
    }

    /**
     * Creates the dialog lazily on the current browser activity and skips show() if it is already
     * visible, so a repeated message 1 does not stack dialogs.
     */
    private void showDlg() {
        if (mWaitDlg == null) {
            mWaitDlg = DialogHelper.getWaitDialog(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(), "");
        }

        if (mWaitDlg != null) {
            if (mWaitDlg.isShowing()) {
                return;
            } else {
                mWaitDlg.show();
            }

        }
    }

    private void hideDlg() {
        if (mWaitDlg != null && mWaitDlg.isShowing()) {
            mWaitDlg.dismiss();
            // Dropped after dismissal so the next showDlg builds a fresh dialog on whatever
            // activity is current then.
            mWaitDlg = null;

        }
    }

}
