/*
 * Starts a quick payment for a page and later relays its result. handlerXFunction keeps the
 * callback in a field, registers this object as an ICallbackResult with the travel component, and
 * then requests the payment. The payment reply arrives later in onCallBack, which forwards its ret
 * as QuickResponseData JSON and unregisters. Because the callback is one field, a second request
 * before the reply replaces the first page's callback.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.bean.QuickPaymentOrderPay;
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

public class QuickPaymentOrderPayFunction implements BrowserXFunctionHandler, ICallbackResult {


    /**
     * Set per request and read when the asynchronous payment result arrives.
     */
    private CallbackFunction function;
    private void loge(String msg) {
        SSWebViewUtil.loge("QuickPaymentOrderPayFunction -- " + msg);
    }

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String param, CallbackFunction function) {
        if (!TextUtils.isEmpty(param)) {
            QuickPaymentOrderPay quickPaymentOrderPay = JsonTools.json2BeanObject(param, QuickPaymentOrderPay.class);
            // An unparsable param returns without any callback, unlike the empty-param branch.
            if (quickPaymentOrderPay == null) {
                return;
            }
            this.function = function;
            ITRavel traval = (TRavel) Base.getComponent("com.melmetec.tchat.travel.TRavel");
            if (traval != null) {
                // Registration comes before the payment request, so this object is already
                // listening when the result is delivered.
                traval.addCallbackResult(this);
                traval.quickPaymentOrderPay(quickPaymentOrderPay.getShopId(), quickPaymentOrderPay.getOrderNo(), quickPaymentOrderPay.getAmount()
                        , quickPaymentOrderPay.getNotifyUrl()==null?"":quickPaymentOrderPay.getNotifyUrl(), quickPaymentOrderPay.getRemark()!=null?quickPaymentOrderPay.getRemark():"");
            }
        }else {
            if (function!=null){
                function.onCallBack("-1", "");
            }
        }

    }


    @Override
    public void onCallBack(WiMessage wiMessage) {
        // 快捷支付结果消息
        if (wiMessage != null && wiMessage.getWiType() == 268435808) {
            QuickResponseData quickResponseData = new QuickResponseData();
            quickResponseData.setRet(StringUtil.parseInt(wiMessage.getRet()));
            if (function != null) {
                function.onCallBack("0", JsonTools.bean2Json(quickResponseData));
            }
            ITRavel traval = (TRavel) Base.getComponent("com.melmetec.tchat.travel.TRavel");
            if (traval != null) {
                // Unregisters after the first matching result, so each request gets a single
                // reply.
                traval.reomoveCallbackResult(this);
            }
        }
    }
}
