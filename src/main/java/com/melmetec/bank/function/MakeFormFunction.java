/*
 * Opens the transfer page in the in-app browser to make a form and reports the browser's activity
 * result back to the calling web page.
 */
package com.melmetec.bank.function;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melmetec.bank.common.IResultCallback;
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IActivityResult;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;

public class MakeFormFunction extends BaseMakeFormFunction implements IActivityResult {

    public MakeFormFunction() {
    }

    @Override
    protected void makeFormFunction(String data, String bizMate, IResultCallback resultCallback) {
        // Registered with the manager on each call so that onActivityResult below receives the
        // browser's result.
        BrowserFunctionMgr.getInstanse().registerActivityResult(this);

        String url = "/ebank/static/transfer/pages/transfer.html#/";

        if (!TextUtils.isEmpty(data)) {
            // The request data itself is handed to the manager, not put in the URL; the URL
            // carries only the fixed marker bizmateTransfer.
            BrowserFunctionMgr.getInstanse().setMakeFormData(data);

            url = url + "?data=" + "bizmateTransfer";
        }

        IBrowser browser = (IBrowser) Base.getComponent("Browser");
        if (browser != null && !TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("key_url", url);
            bundle.putInt("requestCode", 6);
            browser.openBrowser(MyActivityManager.getActivityManager().currentActivity(), 0L, bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked; with no stored page callback there is nowhere to reply, so
        // the result is dropped.
        if(callbackFunction == null) return;

        // RESULT_OK with a null Intent falls through to the last branch and replies -1;
        // RESULT_CANCELED replies -2.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("data_current_content");

            sendSuccess(callbackFunction, result);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            sendFail(callbackFunction, -2);
        } else {
            sendFail(callbackFunction);
        }
    }
}
