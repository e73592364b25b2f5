/*
 * Fetches travel criteria for a web page. The request supplies a uaid and a company id. A listener
 * is added to the travel component before the request is sent. The first reply of the expected
 * type is turned into JSON with ret and responseData, sent to the page, and the listener is
 * removed.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.bean.GetTravelPar;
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

public class GetTravelCriterionFunction implements BrowserXFunctionHandler {

    private  String tag = "GetTravelCriterionFunction";

    private void loge(String msg){
        SSWebViewUtil.loge(tag + " -- " + msg);
    }


    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String param, CallbackFunction callbackFunction) {
        // An empty param or unparseable JSON returns with no reply and no log.
        if(!TextUtils.isEmpty(param)){
            GetTravelPar par = JsonTools.json2BeanObject(param,GetTravelPar.class);
            if (par == null){
                return;
            }
            ITRavel iTravel = (TRavel) Base.getComponent("com.melmetec.tchat.travel.TRavel");
            if(iTravel != null){
                iTravel.addCallbackResult(new ICallbackResult() {
                    @Override
                    public void onCallBack(WiMessage wiMessage) {
                        // Other message types fall through, so the listener keeps waiting.
                        if(wiMessage != null && wiMessage.getWiType() == 268435811){
                            JSONObject jsonObject = new JSONObject();

                            try {
                                jsonObject.put("ret", StringUtil.parseInt(wiMessage.getRet()));
                            } catch (Exception e) {
                                PLog.e(tag, e.getMessage());
                            }

                            // Kept apart from the ret step: a transparent string that is not a
                            // JSON object leaves out responseData, but ret is still sent.
                            try {
                                jsonObject.put("responseData", new JSONObject(wiMessage.getTransparentStr()));
                            } catch (Exception e) {
                                PLog.e(tag, e.getMessage());
                            }
                            // Uses the captured parameter, so each listener answers the call that
                            // registered it.
                            if(callbackFunction != null){
                                callbackFunction.onCallBack("0",jsonObject.toString());
                            }
                            // Looked up again instead of reusing iTravel; unregistering here makes
                            // the listener handle one reply only.
                            ITRavel tRavel = (TRavel) Base.getComponent("com.melmetec.tchat.travel.TRavel");
                            if(tRavel != null){
                                tRavel.reomoveCallbackResult(this);
                            }

                        }
                    }
                });
                iTravel.getTravelCriterion(par.getUaid(),par.getCpyId());
            }
        }

    }
}
