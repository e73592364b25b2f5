/*
 * Stand-in for Alipay mPaaS push's BDataBean, which no registry serves: the action part of a push
 * message, JSON with the address ("url") that opening the message shows.
 */
package com.alipay.pushsdk.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BDataBean {
    private final String url;

    private BDataBean(String url) {
        this.url = url;
    }

    /**
     * Null for data that is not a JSON object.
     */
    public static BDataBean create(String data) {
        try {
            JSONObject json = new JSONObject(data);
            return new BDataBean(json.optString("url", null));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public String getUrl() {
        return url;
    }

    /**
     * Opens the message's address, if it has one.
     */
    public void action(Context context) {
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // no screen handles the address
        }
    }
}
