/*
 * Fetches a reservation date range for a company on behalf of a web page. handlerXFunction parses
 * the request, adds a one-shot listener to the travel component and then asks for the range by
 * company id. The listener waits for its message type and wraps the return code and the reply's
 * transparent string into a JSON object. It then answers the page and unregisters itself.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.bean.GetReservationDateRangeRequest;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.travel.ICallbackResult;
import com.melmetec.tchat.travel.ITRavel;
import com.melmetec.tchat.travel.TRavel;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

import org.json.JSONObject;

public class GetReservationDateRangeFunction implements BrowserXFunctionHandler {

    /**
     * Written on each call, but the listener uses the function parameter it captured, which
     * shadows this field.
     */
    private CallbackFunction function;
    private String tag = "GetReservationDateRangeFunction";

    private void logd(String msg){
        SSWebViewUtil.logd(tag + " -- " + msg );
    }
    private void loge(String msg){
        SSWebViewUtil.loge(tag + " -- " + msg);
    }

    @Override
    public String getFunctionName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String param, CallbackFunction function) {
        if(!TextUtils.isEmpty(param)){
            GetReservationDateRangeRequest request = JsonTools
                    .json2BeanObject(param, GetReservationDateRangeRequest.class);
            // Unparseable JSON returns without a reply; an empty param only logs.
            if (request == null) {
                return;
            }
            this.function = function;
            ITRavel tRavel = (TRavel)Base.getComponent("com.melmetec.tchat.travel.TRavel");
            if(tRavel != null){
                tRavel.addCallbackResult(new ICallbackResult() {
                    @Override
                    public void onCallBack(WiMessage wiMessage) {
                        if(wiMessage != null){
                            // Replies of other types are ignored, and the listener stays
                            // registered until a matching one arrives.
                            if(wiMessage.getWiType() == 268435522){
                                JSONObject jsonObject = new JSONObject();
                                // Each put has its own try, so a failure in one does not stop the
                                // other: if the transparent string is not a JSON object, the page
                                // receives only ret.
                                try {
                                    jsonObject.put("ret", StringUtil.parseInt(wiMessage.getRet()));
                                } catch (Exception e) {
                                    PLog.e(tag, e.getMessage());
                                }

                                try {
                                    jsonObject.put("responseData",new JSONObject(wiMessage.getTransparentStr()));
                                } catch (Exception e) {
                                    PLog.e(tag, e.getMessage());
                                }
                                if(function != null){
                                    function.onCallBack("0", jsonObject.toString());
                                }
                                // Removing the listener after the first matching reply makes it
                                // one-shot; the component is looked up again instead of reusing
                                // the outer variable.
                                ITRavel tRavel = (TRavel) Base.getComponent("com.melmetec.tchat.travel.TRavel");
                                if (tRavel != null) {
                                    tRavel.reomoveCallbackResult(this);
                                }
                            }
                        }
                    }
                });
                // Sent only after the listener is in place, so the reply has a receiver whenever
                // it arrives.
                tRavel.getReservationDateRange(request.getCpyId());
            }
        }else{
            logd("handlerXFunction -- GetPayAccountFunction :jsMsg = null ");
        }
    }
}
