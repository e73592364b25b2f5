/*
 * Starts a payment screen for a shop order requested by a web page and reports the outcome to the
 * page's callback as JSON. handlerXFunction parses the request, stores the callback, registers a
 * local broadcast receiver and then launches the activity resolved for the pay action. The
 * receiver later turns the result broadcast into a QuickResponseData reply and unregisters itself.
 * The request, callback and receiver are fields, so a later call replaces the stored request and
 * callback. Validation failures reply through processFailedCallBack with ret -1.
 */
package com.melmetec.browser.commfunction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.BrowserUIInterface;
import com.melmetec.browser.R;
import com.melmetec.browser.bean.PayAuthRequest;
import com.melmetec.browser.bean.QuickResponseData;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.util.BaseActivityTools;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

public class QuickPaymentPayOrderFunction implements BrowserXFunctionHandler {

    private String TAG = "QuickPaymentPayOrderFunction";

    /**
     * Non-null only between registerReceiver and the first matching result broadcast; unRegister
     * clears it so the next call registers afresh.
     */
    private BossPayBroadcastReceiver receiver;
    private PayAuthRequest payRequest;
    /**
     * Callback of the latest handlerXFunction call. The failure path and the broadcast receiver
     * both reply through it, and it is also handed to the launched activity through
     * CallbackParams.
     */
    private CallbackFunction function;

    private void loge(String content) {
        SSWebViewUtil.loge(TAG + " -- " + content);
    }

    private void logd(String content) {
        SSWebViewUtil.logd(TAG + " -- " + content);
    }

    @Override
    public String getFunctionName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String arg, CallbackFunction function) {
        if (!TextUtils.isEmpty(arg)) {
            // A null parse result is answered with a failure reply below.
            payRequest = JsonTools.json2BeanObject(arg, PayAuthRequest.class);
        } else {
            logd("handlerXFunction -- GetPayAccountFunction :jsMsg = null ");
        }
        // Stored before the null check so that processFailedCallBack has a callback to answer.
        this.function = function;
        if (payRequest == null) {
            processFailedCallBack("订单信息异常");
            return;
        }
        // The receiver is registered before the activity starts so that a result broadcast sent by
        // that screen can reach it.
        registerReceiver();
        startBossPayActivity(payRequest);

    }

    /**
     * Replies with status "0" and a body whose ret is -1 and whose errorMsg is the given text, so
     * the failure is carried in the body rather than the status. Does nothing when no callback was
     * supplied.
     */
    private void processFailedCallBack(String content) {
        if (function == null) {
            return;
        }
        QuickResponseData responseData = new QuickResponseData();
        responseData.setRet(StringUtil.parseInt("-1"));
        responseData.setErrorMsg(content);
        function.onCallBack("0", JsonTools.bean2Json(responseData));
    }

    private void startBossPayActivity(PayAuthRequest request) {
        if (request == null) {
            processFailedCallBack(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity().getString(R.string.pay_order_fail));
            return;
        }
        String shopId = request.getShopId();
        String paymentNo = request.getPaymentNo();
        // Both shopId and paymentNo are required; either one null or empty yields the
        // pay_order_fail message.
        if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(paymentNo)) {
            processFailedCallBack(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity().getString(R.string.pay_order_fail));
            return;
        }

        Intent intent = new Intent();
        // The target activity class is resolved from an action name. A null class means no such
        // screen is available, and the request fails.
        Class<?> cls = BaseActivityTools.getActionClass(Base.getContext(), "IntentAction_BossPayActivity");
        if (cls != null) {
            intent.setClass(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(), cls);
            intent.putExtra("shopId", shopId);
            intent.putExtra("paymentNo", paymentNo);
            // CallbackParams carries the page callback along with the activity start; openAction
            // is left null.
            BrowserUIInterface.CallbackParams callbackParams = new BrowserUIInterface.CallbackParams();
            callbackParams.callbackFunction = function;
            callbackParams.openAction = null;
            BrowserFunctionMgr.getInstanse().startActivityForResult(998, intent, callbackParams);
        } else {
            processFailedCallBack(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity().getString(R.string.pay_order_fail));
        }

    }

    /**
     * Listens on the local broadcast bus for the pay result action and forwards that result to the
     * stored callback.
     */
    private class BossPayBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"action_boss_pay_result".equals(intent.getAction())) {
                return;
            }
            // Unregistering first makes the receiver one-shot: later result broadcasts are not
            // received until handlerXFunction registers again.
            unRegister();
            // A missing ret extra defaults to -1, which is reported as a failure.
            int ret = intent.getIntExtra("ret", -1);
            String errorDes = intent.getStringExtra("errorMsg");
            QuickResponseData responseData = new QuickResponseData();
            responseData.setErrorMsg(errorDes);
            // Only 0, -1 and -2 set ret. Any other value leaves ret at the QuickResponseData
            // default, while errorMsg is still passed on.
            if (ret == 0) {
                responseData.setRet(StringUtil.parseInt("0"));
            } else if (ret == -1) {
                responseData.setRet(StringUtil.parseInt("-1"));
            } else if (ret == -2) {
                responseData.setRet(-2);
            }
            if(function != null ){
                function.onCallBack("0", JsonTools.bean2Json(responseData));
            }

        }
    }

    private void registerReceiver() {
        // The guard keeps repeated calls made before a result arrives from registering a second
        // receiver. The filter matches only the pay result action.
        if (receiver == null) {
            receiver = new BossPayBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_boss_pay_result");
            LocalBroadcastManager.getInstance(Base.getContext()).registerReceiver(receiver, filter);
        }
    }

    private void unRegister() {
        if (receiver != null) {
            // Exceptions from unregistering are logged and swallowed, so the receiver field is
            // still cleared.
            try {
                LocalBroadcastManager.getInstance(Base.getContext()).unregisterReceiver(receiver);
            } catch (Exception e) {
                PLog.d(TAG, e.getMessage());
            }

            receiver = null;
        }
    }
}
