/*
 * Handles the web page's review-form call by the same steps as the make-form handler: the JSON
 * request is parsed, the page callback kept, and reviewFormFunction is given the request's data
 * and sign. Outcomes reported through IResultCallback are posted to the global handler before the
 * reply is built. They map to ret 0 with the result, -1 for failure or -2 for cancel.
 */
package com.melmetec.bank.function;

import android.text.TextUtils;

import com.melmetec.bank.common.IResultCallback;
import com.melmetec.bank.entity.BankRequest;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;

public abstract class BaseReviewFormFunction extends BaseFunction implements BrowserXFunctionHandler {

    public static final String NAME = "ReviewFormFunction";

    protected CallbackFunction callbackFunction;

    @Override
    public void handlerXFunction(String data, final CallbackFunction callbackFunction) {
        // Null or empty data is ignored and no reply is sent to the page.
        if (!TextUtils.isEmpty(data)) {
            BankRequest bankRequest = JsonTools.json2BeanObject(data, BankRequest.class);

            // Set before reviewFormFunction runs so a subclass answering from onActivityResult
            // finds the current page callback; a later call replaces it, so only the newest
            // request can be answered that way.
            this.callbackFunction = callbackFunction;

            reviewFormFunction(bankRequest.getData(), bankRequest.getSign(), new IResultCallback() {

                @Override
                public void onSuccess(final String rsp) {
                    Base.getGlobalHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            sendSuccess(callbackFunction, rsp);
                        }
                    });
                }

                @Override
                public void onFail() {
                    Base.getGlobalHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            sendFail(callbackFunction);
                        }
                    });
                }

                @Override
                public void onCancel() {
                    Base.getGlobalHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            sendFail(callbackFunction, -2);
                        }
                    });
                }
            });
        }
    }

    @Override
    public String getFunctionName() {
        return NAME;
    }

    protected abstract void reviewFormFunction(String data, String sign, IResultCallback resultCallback);

}
