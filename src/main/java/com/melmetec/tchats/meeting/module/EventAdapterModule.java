/*
 * Exposes a React Native module through which JavaScript sends bridge messages to
 * BrowserFunctionMgr. handleEvent parses the message JSON and wraps the optional JS callback so
 * every reply echoes the callback id as responseId. It then records the current activity on the
 * manager and dispatches the message by handler name. Handlers that read
 * getCurrentBrowserActivity, such as the log and minimize commands, rely on that activity being
 * set before dispatch.
 */
package com.melmetec.tchats.meeting.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.extendInterface.browser.ResponseData;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.webviewkit.jsbridge.JSMessage;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

import org.json.JSONObject;

@ReactModule(name = EventAdapterModule.NAME)
public class EventAdapterModule extends ReactContextBaseJavaModule {

    /**
     * JavaScript finds this module by this name, which both the annotation and getName use.
     */
    public static final String NAME = "EventAdapterModule";

    public EventAdapterModule(ReactApplicationContext reactContext){
        super(reactContext);
    }

    @ReactMethod
    public void handleEvent(final String jsMsg, final Callback callback) {
        /**
         *
         {
         "handlerName":"xxx","data":"",
         "callbackId":"_dsbridge_callback_2_2"
         }
         */
        JSMessage jsMessage = jsonToObject(jsMsg);
        if(jsMessage==null){
            return;
        }
        // Kept final because replies may be built after handleEvent returns, and each one carries
        // this id as responseId so the JS side can match it.
        final String callbackId = jsMessage.getCallbackId();

        // With no JS callback, a no-op callback is passed so handlers can reply without null
        // checks. A React Native Callback may be invoked only once, so each dispatched handler
        // should reply at most once.
        CallbackFunction callbackFunction = callback !=null ? new CallbackFunction() {
            @Override
            public void onCallBack(String retCode, String responseData) {
                JSMessage js = new JSMessage();
                js.setResponseId(callbackId);
                js.setResponseData(responseData);
                js.setRetCode(retCode);
                callback.invoke(js.toJson());
            }

            @Override
            public void onCallBack(String retCode, String msg, String data) {
                JSMessage js = new JSMessage();
                js.setResponseId(callbackId);
                ResponseData responseData = new ResponseData();
                responseData.setRetCode(retCode);
                responseData.setMsg(msg);
                responseData.setData(data);
                js.setResponseData(JsonTools.bean2Json(responseData));
                js.setRetCode(retCode);
                callback.invoke(js.toJson());
            }
        } : new CallbackFunction() {
            @Override
            public void onCallBack(String retCode, String responseData) {

            }

            @Override
            public void onCallBack(String retCode, String msg, String data) {
            }
        };


        // Set before dispatch so handlers that cast getCurrentBrowserActivity to an Activity see
        // the activity hosting this React context. That activity may be null when none is current.
        BrowserFunctionMgr.getInstanse().setCurrentBrowserActivity(getCurrentActivity());
        BrowserFunctionMgr.getInstanse().handler(jsMessage,callbackFunction);
    }



    /**
     * Any key missing from the JSON leaves its field null. If parsing fails, the error is logged
     * and the message is still returned with whatever fields were set before the failure.
     */
    private JSMessage jsonToObject(String msg){
        JSMessage jsMsg = new JSMessage();
        try{
            JSONObject jsonObject = new JSONObject(msg);
            jsMsg.setHandlerName(jsonObject.has("handlerName") ?
                    jsonObject.getString("handlerName") : null);
            jsMsg.setCallbackId(jsonObject.has("callbackId") ?
                    jsonObject.getString("callbackId") : null);
            jsMsg.setResponseData(jsonObject.has("responseData") ?
                    jsonObject.getString("responseData") : null);
            jsMsg.setRetCode(jsonObject.has("retCode") ?
                    jsonObject.getString("retCode") : null);
            jsMsg.setResponseId(jsonObject.has("responseId") ?
                    jsonObject.getString("responseId") : null);
            jsMsg.setData(jsonObject.has("data")?
                    jsonObject.getString("data") : null);

            return jsMsg;
        }catch (Exception e){
            e.printStackTrace();
            SSWebViewUtil.loge("Message -- toObject : " + e.getMessage());
        }
        return jsMsg;
    }


    @Override
    public String getName() {
        return NAME;
    }

}
