/*
 * Lets a web page fire a local broadcast with an action and typed extras of its choosing.
 * handlerXFunction parses the JSON into SendAction, builds an Intent for its action, converts each
 * Param into a Bundle entry through putParam and sends the intent on the app's
 * LocalBroadcastManager. Empty input, a failed parse or an empty action ends the call silently,
 * and the callback is never invoked.
 */
package com.melmetec.browser.commfunction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.browser.bean.Param;
import com.melmetec.browser.bean.SendAction;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.AppProxy;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

import java.util.List;

public class SendActionFunction implements BrowserXFunctionHandler {
    private String tag = "SendActionFunction";

    private void logd(String content) {
        SSWebViewUtil.logd(tag + " -- " + content);
    }

    private void loge(String content) {
        SSWebViewUtil.loge(tag + " -- " + content);
    }

    @Override
    public String getFunctionName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String arg, CallbackFunction callbackFunction) {
        if (TextUtils.isEmpty(arg)) {
            return;
        }
        SendAction sendAction = JsonTools.json2BeanObject(arg, SendAction.class);
        if (sendAction == null) {
            return;
        }

        if (TextUtils.isEmpty(sendAction.getAction())) {
            return;
        }
        Intent intent = new Intent(sendAction.getAction());
        List<Param> mData = sendAction.getDataList();
        // Extras are added only when the list has entries; otherwise the intent carries the action
        // alone.
        if (mData != null && !mData.isEmpty()) {
            Bundle bundle = new Bundle();
            for (Param data : mData) {
                // Params are applied in list order, so a later entry with the same key replaces an
                // earlier one in the Bundle.
                putParam(bundle, data);
            }
            intent.putExtras(bundle);
        }
        // Without an app context, the broadcast is skipped.
        if (AppProxy.getContext() != null) {
            LocalBroadcastManager.getInstance(AppProxy.getContext()).sendBroadcast(intent);
        }
    }


    /**
     * Maps the type string to the matching Bundle setter for string, int, long, bool, float or
     * double; any other or null type adds nothing. Non-string values are converted from the text
     * value by StringUtil. For example, key n with type int and value "5" goes through
     * StringUtil.toInt and is stored as an int under n.
     */
    private void putParam(Bundle bundle, Param data) {
        if (bundle == null || data == null) {
            return;
        }

        // Type names are compared case-sensitively, so "Int" or "String" matches no branch.
        if ("string".equals(data.getType())) {
            bundle.putString(data.getKey(), data.getValue());
            return;
        }

        if ("int".equals(data.getType())) {
            bundle.putInt(data.getKey(), StringUtil.toInt(data.getValue()));
            return;
        }

        if ("long".equals(data.getType())) {
            bundle.putLong(data.getKey(), StringUtil.toLong(data.getValue()));
            return;
        }

        if ("bool".equals(data.getType())) {
            bundle.putBoolean(data.getKey(), StringUtil.toBool(data.getValue()));
            return;
        }

        if ("float".equals(data.getType())) {
            bundle.putFloat(data.getKey(), StringUtil.toFloat(data.getValue()));
            return;
        }

        if ("double".equals(data.getType())) {
            bundle.putDouble(data.getKey(), StringUtil.toDouble(data.getValue()));
        }

    }
}
