/*
 * Runs identity verification for a browser page call and reports the outcome back through the
 * page's callback. handlerXFunction keeps the callback and builds a request carrying a
 * preference-based verification type, scene 261 and a broadcast action. It starts verification and
 * then registers a local broadcast receiver for that action. The receiver handles one matching
 * broadcast: it unregisters itself, reads the VERIFY_RESULT extra and answers "0" with code and
 * signature, or "-1" with code and message. The callback field is shared, so a later call replaces
 * it and only the latest caller receives the result.
 */
package com.melmetec.browser.commfunction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.bean.VerifyIdentityBean;
import com.melmetec.bean.VerifyIdentityResult;
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.util.VerifyIdentityUtil;

/**
 * 校验身份
 */
public class VerifyUserIdentityFunction implements BrowserXFunctionHandler {

    private CallbackFunction callbackFunction;
    private final String TAG = VerifyUserIdentityFunction.class.getSimpleName();
    private CheckBroadcastReceiver receiver;

    @Override
    public String getFunctionName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callBackFunction) {
        // Overwritten on every call; if an earlier verification is still pending, its result goes
        // to this newer callback.
        callbackFunction = callBackFunction;
        Context activity = BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
        VerifyIdentityBean bean = new VerifyIdentityBean();
        bean.setVerifyType(SCPSharedPreferencesUtils.getVerifyIdentifyType("PHONE"));
        bean.setStartForResult(false);
        bean.setVerifyScenes(261);
        bean.setBrdCastAction(BROAD_ACTION);
        // The current browser context must be an Activity, or this cast throws ClassCastException.
        VerifyIdentityUtil.verifyIdentity((Activity) activity, bean);
        registerReceiver();
    }

    private final static String BROAD_ACTION = "action_verify_user_pwd_for_h5";


    private void registerReceiver() {
        // Repeated calls while a result is pending reuse the single registered receiver instead of
        // adding another.
        if (receiver == null) {
            receiver = new CheckBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BROAD_ACTION);
            LocalBroadcastManager.getInstance(Base.getContext()).registerReceiver(receiver, intentFilter);
            PLog.d(TAG, "registerReceiver ");
        }
    }

    private void unRegister() {
        if (receiver != null) {
            try {
                LocalBroadcastManager.getInstance(Base.getContext()).unregisterReceiver(receiver);
                PLog.d(TAG, "unRegister ");
            } catch (Exception e) {
                PLog.e(TAG, e.getMessage() + "");
            }
            // Cleared even when unregistering throws, so the next call registers a fresh receiver.
            receiver = null;
        }
    }

    private class CheckBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!BROAD_ACTION.equals(action)) {
                return;
            }
            // Unregistered before the extras are read, so each registration handles exactly one
            // broadcast; with no extras or no result the callback is never called.
            unRegister();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.get("VERIFY_RESULT") == null) {return;}
                VerifyIdentityResult result = (VerifyIdentityResult) bundle.get("VERIFY_RESULT");
                if (result == null) {return;}
                VerifyBean verifyBean = new VerifyBean();
                // The numeric return code is sent as text, e.g. retCode 0 becomes code "0" and
                // retCode 3 becomes "3".
                verifyBean.setCode(result.getRetCode() + "");
                if (result.getRetCode() == 0) {
                    verifyBean.setSignature(result.getSignature());
                    callbackFunction.onCallBack("0", JsonTools.bean2Json(verifyBean));
                } else {
                    verifyBean.setMessage(result.getErrMsg());
                    callbackFunction.onCallBack("-1", JsonTools.bean2Json(verifyBean));
                }
            }
        }
    }

    /**
     * JSON payload for the callback; fields left unset for a given outcome stay null.
     */
    private static class VerifyBean {
        String code;
        String message;
        String signature;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getSignature() {
            return signature;
        }

        void setSignature(String signature) {
            this.signature = signature;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
