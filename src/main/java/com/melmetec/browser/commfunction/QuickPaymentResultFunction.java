/*
 * Asks the TRavel component for the payment state of a shop order on behalf of a web page and
 * passes the answer back to the page. handlerXFunction parses the shop and order ids, keeps the
 * callback, subscribes this object and calls queryOrderPayment. onCallBack reacts to the
 * payment-query message type, replies and unsubscribes. An empty argument gets an immediate -1
 * reply; a failed parse or an absent component gets none.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.bean.QuickPayment;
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

public class QuickPaymentResultFunction implements BrowserXFunctionHandler,ICallbackResult {

    private String tag = "QuickPaymentResultFunction";
    /**
     * Set only after a successful parse, and read by onCallBack when the query result arrives.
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
            QuickPayment quickPayment = JsonTools.json2BeanObject(arg, QuickPayment.class);
            if(quickPayment == null){
                return;
            }
            function = callbackFunction;
            // Looked up by name and cast to TRavel; if it is absent, no query is sent and the page
            // gets no callback.
            final ITRavel itRavel = (TRavel) Base.getComponent("com.melmetec.tchat.travel.TRavel");
            if (itRavel != null) {
                // Subscribed before the query goes out so that the result message can reach
                // onCallBack.
                itRavel.addCallbackResult(this);
                itRavel.queryOrderPayment(quickPayment.getShopId(),quickPayment.getOrderNo());
            }

        } else {
            // callbackFunction must be non-null here, since it is called directly.
            callbackFunction.onCallBack("-1","");
        }
    }

    @Override
    public void onCallBack(WiMessage message) {
        if (message == null) {
            return;
        }
        // Other message types are ignored and leave this object subscribed.
        switch (message.getWiType()) {
            // order payment query result
            case 268435810: {
                QuickResponseData quickResponseData = new QuickResponseData();
                quickResponseData.setRet(StringUtil.parseInt(message.getRet()));
                // Unlike the refund handler, this reply includes the whole message serialized to
                // JSON in responseData, next to ret.
                quickResponseData.setResponseData(JsonTools.bean2Json(message));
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
