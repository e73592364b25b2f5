/*
 * Forwards a refund request from a web page to the TRavel component and relays its asynchronous
 * result back to the page. handlerXFunction parses the request, keeps the callback, subscribes
 * this object for results and calls quickPaymentRefund. onCallBack waits for the refund-result
 * message type, replies with its ret as JSON and unsubscribes. An empty argument is answered at
 * once with status -1, while an unparsable one or a missing component gets no reply.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.bean.QuickPaymentRefund;
import com.melmetec.browser.bean.QuickResponseData;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.travel.ICallbackResult;
import com.melmetec.tchat.travel.ITRavel;
import com.melmetec.tchat.travel.TRavel;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

public class QuickPaymentRefundFunction implements BrowserXFunctionHandler,ICallbackResult {
    private String tag = "QuickPaymentOrderPayFunction";
    /**
     * Set only after a successful parse, and read by onCallBack when the result message arrives.
     */
    private CallbackFunction function;

    private void loge(String content){
        SSWebViewUtil.loge(tag + " -- " + content);
    }

    @Override
    public String getFunctionName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String arg, CallbackFunction callbackFunction) {
        if (!TextUtils.isEmpty(arg)) {
            QuickPaymentRefund quickPaymentRefund = JsonTools.json2BeanObject(arg, QuickPaymentRefund.class);
            if(quickPaymentRefund == null){
                return;
            }
            function = callbackFunction;
            // Looked up by name and cast to TRavel; the cast throws if the registered component is
            // of another type.
            final ITRavel itRavel = (TRavel) Base.getComponent("com.melmetec.tchat.travel.TRavel");
            if (itRavel != null) {
                // Subscribed before the request goes out so that the result message can reach
                // onCallBack.
                itRavel.addCallbackResult(this);
                // A null reason is sent as an empty string.
                itRavel.quickPaymentRefund(quickPaymentRefund.getShopId(),quickPaymentRefund.getOrderNo(),
                        quickPaymentRefund.getAmount(),quickPaymentRefund.getReason() != null ? quickPaymentRefund.getReason() : "");
            }

        } else {
            // An empty argument gets an immediate reply with status -1 and an empty body, so
            // callbackFunction must be non-null here.
            callbackFunction.onCallBack("-1","");
        }
    }

    @Override
    public void onCallBack(WiMessage message) {
        if (message == null) {
            return;
        }
        // Other message types delivered to this subscriber are ignored and leave it subscribed.
        switch (message.getWiType()) {
            // quick payment refund result
            case 268435809: {
                QuickResponseData quickResponseData = new QuickResponseData();
                // Only ret is copied into the reply; the message's other data is not forwarded.
                quickResponseData.setRet(StringUtil.parseInt(message.getRet()));
                if(function != null){
                    function.onCallBack("0",JsonTools.bean2Json(quickResponseData));
                }

                final ITRavel itRavel = (TRavel) Base.getComponent("com.melmetec.tchat.travel.TRavel");
                if (itRavel != null) {
                    // Unsubscribing after the reply limits the handler to one result per request.
                    itRavel.reomoveCallbackResult(this);
                }
                break;
            }
        }
    }
}
