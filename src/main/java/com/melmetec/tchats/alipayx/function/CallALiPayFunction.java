/*
 * Bridges a browser call to the Alipay SDK. The page's order string is paid through PayTask on a
 * new thread, and the result map comes back through mHandler. mHandler turns the SDK status into a
 * PayResponseData JSON reply. mCallbackFunction is the state shared between these steps:
 * handlerXFunction stores it, and the handler calls it once and then clears it. Only one callback
 * is held at a time, so a call made before the previous result arrives replaces the stored one.
 */
package com.melmetec.tchats.alipayx.function;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchats.aliapi.PayResponseData;
import com.melmetec.tchats.aliapi.PayResult;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

import java.util.Map;

/**
 * 调用支付宝函数
 *
 */
public class CallALiPayFunction implements BrowserXFunctionHandler {
    private String tag = "CallALiPayFunction";
    private static String SUC_ALI_PAY = "9000"; // 订单支付成功
    private static String CANCEL_ALI_PAY = "6001";//用户取消支付

    private Context mContext = null;
    private CallbackFunction mCallbackFunction = null;

    private static final int SDK_PAY_FLAG = 1;
    /**
     * 调试日志输出-输出调试级别日志
     *
     * @param msg
     */
    private void logd(String msg) {
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    /**
     * 调试日志输出-输出错误级别日志
     *
     * @param msg
     */
    private void loge(String msg) {
        SSWebViewUtil.loge(tag + " -- " + msg);
    }

    /**
     * The Handler is created with no Looper argument, so handleMessage runs on the thread that
     * built this object, not on the pay thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    PayResponseData error = new PayResponseData();
                    // Status "9000" replies code "0" with ret 0 and the PayResult. "6001" also
                    // replies "0", but with ret -2 and no data. Any other or empty status replies
                    // "-1" with ret -1 and the memo as the error.
                    if (!TextUtils.isEmpty(resultInfo) && TextUtils.equals(resultInfo, SUC_ALI_PAY)) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        error.setRet(0);
                        error.setResponseData(payResult);
                        mCallbackFunction.onCallBack("0", JsonTools.bean2Json(error));
                    } else if (!TextUtils.isEmpty(resultInfo) && TextUtils.equals(resultInfo, CANCEL_ALI_PAY)) {
                        error.setRet(-2);
                        mCallbackFunction.onCallBack("0", JsonTools.bean2Json(error));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        error.setRet(-1);
                        error.setError(payResult.getMemo());
                        mCallbackFunction.onCallBack("-1", JsonTools.bean2Json(error));
                    }
                    // Cleared after the single reply so the same page callback is not called twice
                    // for one payment.
                    mCallbackFunction = null;
                    break;
            }
        }
    };

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String messageStr, CallbackFunction callback) {
        mCallbackFunction = callback;
        // An empty order string answers "-1" with an empty body at once and starts no payment.
        if (!TextUtils.isEmpty(messageStr)) {
            mCallbackFunction = callback;
            callPay(messageStr);
        } else {
            callback.onCallBack("-1", "");
            return;
        }
    }

    private void callPay(final String orderInfo) {
        // The current browser activity is fetched on each call and cast to Activity for PayTask,
        // so at that moment it must be an Activity.
        mContext = BrowserFunctionMgr.getInstanse()
                .getCurrentBrowserActivity();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                // payV2 blocks until the Alipay flow ends and returns a map of results; that is
                // why it runs on its own thread and hands the map back through a message.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
