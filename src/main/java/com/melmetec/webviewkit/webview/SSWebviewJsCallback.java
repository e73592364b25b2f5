/*
 * Sends a native result back to the page as a bridge response message keyed by the JavaScript
 * callback id. The view is held only through a weak reference. If it has been collected, or the id
 * is empty, the result is dropped. The two-argument form sends the data string unchanged, and the
 * three-argument form wraps code, message and data into ResponseData JSON. Both set the return
 * code on the message before queueing it on the view.
 */
package com.melmetec.webviewkit.webview;

import android.text.TextUtils;

import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.extendInterface.browser.ResponseData;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.webviewkit.jsbridge.JSMessage;

import java.lang.ref.WeakReference;

public class SSWebviewJsCallback implements CallbackFunction {
    private final WeakReference<SSWebView> webviewRef;
    private final String callbackId;

    public SSWebviewJsCallback(SSWebView webview, String id) {
        webviewRef = new WeakReference<>(webview);
        callbackId = id;

    }

    @Override
    public void onCallBack(String code, String data) {

        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        SSWebView webview = webviewRef.get();
        if (webview == null) {
            return;
        }
        JSMessage message = new JSMessage();
        message.setResponseId(callbackId);
        message.setResponseData(data);
        message.setRetCode(code);
        webview.queueMessage(message);
    }

    @Override
    public void onCallBack(String code, String message, String data) {

        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        SSWebView webview = webviewRef.get();
        if (webview == null) {
            return;
        }
        JSMessage msg = new JSMessage();
        msg.setResponseId(callbackId);
        ResponseData responseData = new ResponseData();
        responseData.setData(data);
        responseData.setRetCode(code);
        responseData.setMsg(message);
        // The page receives the code twice: inside the JSON payload and on the message itself.
        msg.setResponseData(JsonTools.bean2Json(responseData));
        msg.setRetCode(code);
        webview.queueMessage(msg);
    }
}
