/*
 * Computes a payment password on the DSS device for one payment request and reports it as JSON
 * through a TPayDssFunctionCallBack. If the device needs a login, calculate first shows a password
 * dialog, and mPasswordInputHandler resumes the flow with the typed password. calDssPasword then
 * starts InfoAsyncTask, which calls the device on a worker thread and hands its result back to the
 * main thread in onPostExecute. The typed password and the computed password are carried between
 * these steps in mStrScreenPsw and payPassword. Every outcome ends in calculateCallback with
 * status 0, -1 or -2.
 */
package com.melmetec.tpayuniversalx.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melmetec.dss.IDSS;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tpayuniversalx.R;
import com.melmetec.tpayuniversalx.TPayConstants;
import com.melmetec.tpayuniversalx.TPayDssFunctionCallBack;
import com.melmetec.tpayuniversalx.bean.DSSPayData;
import com.melmetec.tpayuniversalx.bean.PayContentBean;
import com.melmetec.ui.dialog.DialogHelper;
import com.melmetec.ui.dialog.WaitDialog;

import java.util.HashMap;
import java.util.Map;

public class DssCalculateUtil extends BaseDssUtil {

    private PayContentBean loginRequest;
    private String tag = "DssCalculateUtil";
    private DssRoleLoginDialog mLoginDialog;
    /**
     * Password typed on the DSS login dialog. It stays empty when no login is required and is
     * passed as it is to certVerifyAndCalPayPsw.
     */
    private String mStrScreenPsw = "";
    private IDSS mDssMgr;
    /**
     * Set by the background calculate on success, then read and cleared in onPostExecute, so it
     * carries the result from the worker thread to the main thread.
     */
    private String payPassword;
    private TPayDssFunctionCallBack resultCallBack;

    public DssCalculateUtil(IDSS mdssMgr, Context context, PayContentBean requestData,TPayDssFunctionCallBack callback) {
        super(context);
        this.loginRequest = requestData;
        resultCallBack = callback;
        mDssMgr = mdssMgr;
    }

    @Override
    protected void addReceiver() {

    }


    /**
     * When a login is needed, the dialog is shown through the global handler and nothing is
     * computed until mPasswordInputHandler accepts a password; otherwise the calculation starts at
     * once.
     */
    public void calculate(){
        if (mDssMgr != null && mDssMgr.isShouldLogin()) {

            Handler handler = Base.getGlobalHandler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showRScreenLoginDialog(mContext, mContext.getResources().getString(R.string.tpay_tips_title_login_screen), mContext.getResources().getString(R.string.tpay_tips_title_screen_hint), mPasswordInputHandler);
                }
            });

        } else {
            calDssPasword();
        }
    }

    /**
     * The dialog is built once, non-cancelable and with the first title given. Later calls reuse
     * it, so only the hint is refreshed and any new title or handler is ignored.
     */
    public DssRoleLoginDialog showRScreenLoginDialog(Context context, String title, String hint, Handler handler) {
        if (mLoginDialog == null) {
            mLoginDialog = new DssRoleLoginDialog(context, R.style.dssDialogStyle, handler);
            mLoginDialog.setmTitle(title);
            mLoginDialog.setCanceledOnTouchOutside(false);
            mLoginDialog.setCancelable(false);
        }
        mLoginDialog.show();
        mLoginDialog.setHint(hint);
        return mLoginDialog;
    }


    /**
     * A null request is reported at once as status -1 on the calling thread, and no task is
     * started.
     */
    private void calDssPasword(){
        if(loginRequest == null){
            calculateCallback(-1, mContext.getResources().getString(R.string.verify_sign_param_error_tips));
            return ;
        }
        new InfoAsyncTask().execute();
    }

    /**
     * dialog控制，dss屏幕输入 密码输入框
     */
    private Handler mPasswordInputHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what -1 means the user cancelled and is reported as status -2, while 0 carries the
            // typed password in msg.obj; other values are ignored. The no-argument Handler binds
            // to the looper of the thread that constructs this object.
            switch (msg.what) {
                case -1:
                    calculateCallback(-2, mContext.getResources().getString(R.string.tpay_tips_cancel_login));
                    break;
                case 0: {
                    String pswstr = (String) msg.obj;
                    // Fewer than 6 characters, for example "12345", shows the hint as a toast and
                    // leaves the dialog open for another try.
                    if (TextUtils.isEmpty(pswstr) || pswstr.length()<6) {
                        alertToast(mContext, mContext.getResources().getString(R.string.tpay_tips_title_screen_hint));
                        return;
                    }
                    dismissLoginDialog();
                    // Stored before calDssPasword so that the background calculate passes it to
                    // the device.
                    mStrScreenPsw = pswstr;
                    calDssPasword();

                    break;
                }
            }
        }

    };

    /**
     * 后台计算支付密码
     */
    private class InfoAsyncTask extends AsyncTask<Object, String, String> {
        /**
         * Separate from the base class dialog. It is shown in onPreExecute, given tips in
         * doInBackground and dismissed in onPostExecute, each step posted to the global handler.
         */
        private WaitDialog caldialog = DialogHelper.getWaitDialog(mContext, "");

        public InfoAsyncTask() {
            super();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Handler handler = Base.getGlobalHandler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    caldialog.dismiss();
                }
            });
            // A null result means success, with the password in payPassword; it is reported as
            // status 0 and then cleared. A non-empty string is an error message reported as -1. An
            // empty string, returned when mDssMgr or the request is null, produces no callback and
            // is only logged.
            if(result == null)
            {
                if(!TextUtils.isEmpty(payPassword)){
                    calculateCallback(0, payPassword);
                    payPassword = null;
                }
            }else{
                if(!TextUtils.isEmpty(result)){
                    calculateCallback( -1, result);
                }
                PLog.d(tag, "InfoAsyncTask -- false -- error = " + result);

            }
        }


        @Override
        protected void onPreExecute() {

            Handler handler = Base.getGlobalHandler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    caldialog.show();
                }
            });

            super.onPreExecute();
        }


        @Override
        protected String doInBackground(Object... params) {

            Handler handler = Base.getGlobalHandler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    caldialog.showTips(Base.getContext().getResources().getString(R.string.check_bb_tips));
                }
            });
            return calculate(loginRequest);
        }
    }

    /**
     * Builds the field map that the device checks against the request signature, then asks it to
     * verify and compute the payment password. Returns null on success, leaving the password in
     * payPassword, or a localized error message otherwise.
     */
    private String calculate(PayContentBean loginRequest){
        if(mDssMgr == null || loginRequest == null){
            return "";
        }
        Map<String, String> infoMap = new HashMap<String, String>();
        infoMap.put("fromAccount", loginRequest.getPayeraccount());
        infoMap.put("toAccount", loginRequest.getPayeeaccount());
        // billType is sent as one character: the bill type byte becomes a one-byte string, and
        // anything above 0x35 is capped to "5". For example, 0x33 gives "3" and 0x37 gives "5".
        byte[] billtypetmp = {(byte) loginRequest.getBilltype()};
        if(billtypetmp[0] > 0x35){
            infoMap.put("billType", "5");
        }else {
            infoMap.put("billType", new String(billtypetmp));
        }
        infoMap.put("date", loginRequest.getQfDate());
        infoMap.put("money", loginRequest.getAmount());
        // Left-pads the transaction number to 8 digits, so "42" becomes "00000042"; a null or
        // blank number puts null in the map.
        infoMap.put("billSN",autoLeftZero(loginRequest.getTransactionSN(),8));//00000001
        infoMap.put("sign", loginRequest.getDataSign());
        PLog.d(tag, "InfoAsyncTask -- PayContentBean ==" + infoMap.toString());
        // As read below, objs[0] is the success flag, objs[1] is the password on success and
        // objs[2], when present, is the device error code.
        Object[] objs = mDssMgr.certVerifyAndCalPayPsw(infoMap, loginRequest.getBilltype(), (byte) 0x3, mStrScreenPsw, !loginRequest.isEnc());
        if (objs == null || !(boolean) objs[0]) {
            String ret = Base.getContext().getResources().getString(R.string.calculate_password_failed_tips);
            // Two known codes replace the generic message with the cancel text, and one replaces
            // it with the missing-payer-account text. Any other code is appended to the generic
            // message through TPayConstants.getErrorCode. With no code at all, the generic message
            // is returned alone.
            if (objs != null) {
                if (objs.length > 2) {
                    if ("AF009988".equals((String)objs[2]) || "BF0000F3".equals((String)objs[2])) {
                        ret = Base.getContext().getResources().getString(R.string.calculate_password_cancel_tips);
                    }else if("BF000026".equals((String)objs[2])){
                        ret = Base.getContext().getResources().getString(R.string.calculate_password_error_notexist_payeraccount_tips);
                    }else{
                        ret += TPayConstants.getErrorCode((String)objs[2]);
                    }
                }
            }
            return ret;
        }else {
            payPassword = (String) objs[1];
            return null;
        }
    }

    private boolean checkIsComputeSuccess( String psw){
        if (TextUtils.isEmpty(psw))
        {
            return false;
        }
        return TextUtils.isDigitsOnly(psw);
    }

    /**
     * Wraps the status and text in a DSSPayData and passes its JSON to the callback; with no
     * callback the result is dropped. Status is 0 for a password, -1 for an error and -2 for a
     * cancelled login.
     */
    private void calculateCallback( int status, String responseText){
        DSSPayData result = new DSSPayData();

        result.setResponseData(responseText);
        result.setRet(status);
        if(resultCallBack != null){
            PLog.d(tag, "calculateCallback = " + result.toString());
            resultCallBack.ResultCallBack(JsonTools.bean2Json(result));
        }
    }

    /**
     * The dismiss is posted so it runs on the global handler's thread, whichever thread calls
     * this.
     */
    private void dismissLoginDialog()
    {
        Handler handler = Base.getGlobalHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoginDialog != null) {
                    mLoginDialog.dismiss();
                }
            }
        });
    }


    /**
     * Returns null for null or blank input. Zeros are counted from the trimmed length but put in
     * front of the untrimmed content. Content already at least length long comes back unchanged,
     * for example "123456789" with length 8.
     */
    public static String autoLeftZero(String content,int length){
        if(content==null || content.trim().length()<=0)
            return null;

        if(content!=null && content.trim().length()<length){
            StringBuilder buffer = new StringBuilder();
            int contentLength = content.trim().length();
            for(int index = 0 ; index < length - contentLength ; index++){
                buffer.append("0");
            }
            return buffer.toString()+content;
        }

        return content;

    }

}
