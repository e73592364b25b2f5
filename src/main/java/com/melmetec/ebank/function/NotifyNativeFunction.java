/*
 * Logs the data the page sent and shows a long toast on the foreground activity to confirm the
 * call arrived. No result is sent back through the callback.
 */
package com.melmetec.ebank.function;

import android.app.Activity;
import android.widget.Toast;

import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;

public class NotifyNativeFunction implements BrowserXFunctionHandler {
    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callback) {
        // The raw input is logged under the "ui" tag, with no filtering of its contents.
        PLog.d("ui", "h5 getAccessTokenFunction le-->"+data);

        final Activity activity = MyActivityManager.getActivityManager().currentActivity();
        // Without a foreground activity there is nowhere to show the toast, so the call ends after
        // logging.
        if (activity == null) return;

        Toast.makeText(activity,"调用成功",Toast.LENGTH_LONG).show();
    }
}
