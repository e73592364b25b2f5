/*
 * checkPin is the entry point. The dialog it shows sends messages to mPinHandler, which leads to
 * verifyPin and then checkDefaultPin, and each exit path reports through checkCallback. Every
 * change to the dialog is posted to the global handler, so it runs on that handler's thread
 * whatever thread a device callback uses. The dialog is created once and kept in mPinDialog, so
 * later checks reuse it.
 */
package com.melmetec.tpayuniversalx.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melmetec.dss.IDSS;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.dss.DssCallBack;
import com.melmetec.tchat.extendInterface.dss.DssResponseData;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tpayuniversalx.R;
import com.melmetec.tpayuniversalx.TPayConstants;
import com.melmetec.tpayuniversalx.TPayDssFunctionCallBack;
import com.melmetec.tpayuniversalx.bean.CheckPinResult;
import com.melmetec.tpayuniversalx.bean.ResponseData;
import com.melmetec.yqt.stickdevice.beans.PinResult;

/**
 * 校验口令：弹出口令输入框，由密码器校验输入的 PIN，校验通过后再判断是否仍为默认口令。
 * 结果以 ResponseData 的 JSON 交给回调：ret 0 时 responseData 为 CheckPinResult；
 * -1 为失败（含错误信息），-2 为用户取消。口令错误且还可重试时输入框保留，显示剩余次数。
 */
public class CheckPinUtil extends BaseDssUtil {

    private String tag = "CheckPinUtil";
    /**
     * A null manager makes checkPin fail at once, before any dialog is shown.
     */
    private IDSS mDssMgr;
    private TPayDssFunctionCallBack resultCallBack;
    /**
     * Created lazily on the first checkPin and reused, so the title and cancel settings are
     * applied only once.
     */
    private DssRoleLoginDialog mPinDialog;

    public CheckPinUtil(IDSS dss, Context context, TPayDssFunctionCallBack callBack) {
        super(context);
        this.mDssMgr = dss;
        this.resultCallBack = callBack;
    }

    @Override
    protected void addReceiver() {
    }

    public void checkPin() {
        // Only Dss_status 2 counts as connected. A null manager, any other status or a missing
        // context is reported as ret -1.
        if (mDssMgr == null || mDssMgr.getDss_status() != 2 || mContext == null) {
            // Without a context there is no resource to read, so the error text is empty.
            checkCallback(-1, null, mContext == null ? "" : mContext.getResources().getString(R.string.tpay_tips_dss_unconnect));
            return;
        }
        // Showing is posted so the dialog is created and shown on the global handler's thread.
        Base.getGlobalHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mPinDialog == null) {
                    mPinDialog = new DssRoleLoginDialog(mContext, R.style.dssDialogStyle, mPinHandler);
                    mPinDialog.setmTitle(mContext.getResources().getString(R.string.tpay_tips_psw));
                    mPinDialog.setCanceledOnTouchOutside(false);
                    // Neither an outside touch nor back closes it. Only the dialog's cancel
                    // message (what -1) or a finished check ends it.
                    mPinDialog.setCancelable(false);
                }
                mPinDialog.show();
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so that
     * thread must have one. The message what 0 carries the entered PIN in obj, what -1 means
     * cancel, and any other value is ignored.
     */
    protected Handler mPinHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 0:
                String pin = (String) msg.obj;
                // A PIN shorter than six characters, such as 12345, only shows a toast. It returns
                // without calling the device or the result callback.
                if (TextUtils.isEmpty(pin) || pin.length() < 6) {
                    alertToast(mContext, mContext.getResources().getString(R.string.tpay_tips_psw_six));
                    return;
                }
                // The loading dialog is shown before the device call and hidden first thing in the
                // verifyPin callback.
                showLoadingDlg("", true);
                verifyPin(pin);
                break;
            case -1:
                // Cancel is reported as ret -2 with no PinResult.
                checkCallback(-2, null, mContext.getResources().getString(R.string.tpay_tips_cancel_login));
                break;
            default:
                break;
            }
        }
    };

    private void verifyPin(final String pin) {
        mDssMgr.verifyPin(pin, new DssCallBack() {
            @Override
            public void callBack(DssResponseData dssResponseData) {
                // The loading dialog is hidden in every outcome, before any branch is taken.
                hideDlg();
                PinResult pr = null;
                String errorCode = "";
                // A null response leaves pr null and errorCode empty, which ends in the
                // login-failure branch below.
                if (dssResponseData != null) {
                    pr = (PinResult) dssResponseData.getResponseData();
                    errorCode = dssResponseData.getErrorCode();
                }
                // On success the dialog stays open until checkDefaultPin has answered.
                if (pr != null && pr.isSuccess()) {
                    checkDefaultPin(pin);
                    return;
                }
                // No callback is made in this branch, so the caller waits for the next attempt or
                // a cancel. For example, errorNum 3 puts 3 between the two tip strings.
                if (pr != null && pr.getErrorNum() > 0) {
                    // 还可重试：保留输入框并提示剩余次数
                    showError(mContext.getResources().getString(R.string.tpay_tips_error_times_pin) + pr.getErrorNum()
                            + mContext.getResources().getString(R.string.tpay_tips_error_times));
                    return;
                }
                // A PinResult with no retries left gets the locked text. No PinResult at all gets
                // the login-failure text followed by TPayConstants.getErrorCode of the device
                // error code.
                String errorMsg = pr != null
                        ? mContext.getResources().getString(R.string.tpay_tips_error_lock)
                        : mContext.getResources().getString(R.string.tpay_tips_fail_login) + TPayConstants.getErrorCode(errorCode);
                dismissPinDialog();
                // pr is passed on even on failure, so the page can still read its fields.
                checkCallback(-1, pr, errorMsg);
            }
        });
    }

    /**
     * Reached only after a successful verify, so it always reports ret 0. Only the default-PIN
     * flag depends on the device answer.
     */
    private void checkDefaultPin(String pin) {
        mDssMgr.isDefaultPin(pin, new DssCallBack() {
            @Override
            public void callBack(DssResponseData dssResponseData) {
                CheckPinResult result = new CheckPinResult();
                result.setSuccess(true);
                Object isDefault = dssResponseData == null ? null : dssResponseData.getResponseData();
                // Boolean.TRUE.equals gives false for a null response, null data or any
                // non-Boolean value, so an unclear answer counts as not default.
                result.setDefaultPsw(Boolean.TRUE.equals(isDefault));
                // The dismiss is only posted, so the callback below can run before the dialog has
                // actually closed.
                dismissPinDialog();
                checkCallback(0, result, "");
            }
        });
    }

    private void showError(final String error) {
        Base.getGlobalHandler().post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the dialog was never created.
                if (mPinDialog != null) {
                    mPinDialog.setmTvErrpr(error);
                }
            }
        });
    }

    private void dismissPinDialog() {
        Base.getGlobalHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mPinDialog != null) {
                    mPinDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds the envelope and serialises it with JsonTools.bean2Json. With no callback set,
     * nothing is logged or sent.
     */
    private void checkCallback(int ret, PinResult pinResult, String errorMsg) {
        ResponseData data = new ResponseData();
        data.setRet(ret);
        data.setResponseData(pinResult);
        data.setErrorMsg(errorMsg);
        if (resultCallBack != null) {
            PLog.d(tag, "checkCallback = " + data.toString());
            resultCallBack.ResultCallBack(JsonTools.bean2Json(data));
        }
    }
}
