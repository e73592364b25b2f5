/*
 * Opens the review page in the in-app browser with the request data in its URL, then turns the
 * browser's activity result into the reply to the web page.
 */
package com.melmetec.bank.function;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.melmetec.bank.common.IResultCallback;
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IActivityResult;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;

public class ReviewFormFunction extends BaseReviewFormFunction implements IActivityResult {


    public ReviewFormFunction() {
    }

    @Override
    protected void reviewFormFunction(String data, String sign, IResultCallback resultCallback) {
        // Registration comes before opening the browser so that the result can reach
        // onActivityResult.
        BrowserFunctionMgr.getInstanse().registerActivityResult(this);
        String url = "/bizmate/static/ebank/pages/index.html#reviewForm";
        if (!TextUtils.isEmpty(data)) {
            // The data is encoded before it is appended to the URL.
            url = url + "?data=" + Uri.encode(data);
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
        // Without a stored page callback the result is dropped; requestCode is not checked.
        if(callbackFunction == null) return;

        // An OK result with an Intent replies ret 0 with data_current_content, which is null if
        // that extra is absent; a cancel replies -2, and anything else, including OK without an
        // Intent, replies -1.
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
