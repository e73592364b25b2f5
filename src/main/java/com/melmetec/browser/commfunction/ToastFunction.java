/*
 * Shows a toast whose text comes from a page's JSON request. It then reports "0" through the
 * callback with a message that echoes the toasted text.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.bean.ToastRequest;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;

/**
 *
 * H5发送toast处理，toast后回调H5
 */
public class ToastFunction implements BrowserXFunctionHandler {

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String params, final CallbackFunction function) {
        // Empty params, unparsable JSON or empty toastData end the call silently, with no toast
        // and no callback.
        if (!TextUtils.isEmpty(params)) {
            final ToastRequest toastRequest = JsonTools.json2BeanObject(params, ToastRequest.class);
            if (toastRequest != null && !TextUtils.isEmpty(toastRequest.getToastData())) {
                // Posted to the global handler so that the toast and the callback run there after
                // handlerXFunction returns. The callback therefore fires only after the toast
                // call.
                BaseApp.getGlobalHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        VDialogAdapter.getDialogInstance().toast(toastRequest.getToastData());
                        if (function != null) {
                            function.onCallBack("0", "already toasted : "+toastRequest.getToastData());
                        }
                    }
                });
            }
        }
    }

}
