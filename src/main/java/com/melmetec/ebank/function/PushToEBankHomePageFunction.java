/*
 * Brings the user back to the bank home screen by starting the activity mapped to the
 * IntentAction_MainActivity_EBANK key. Unlike ChangeBizmateFunction, it neither checks login state
 * nor finishes the current activity, so the caller stays on the back stack.
 */
package com.melmetec.ebank.function;

import android.app.Activity;
import android.content.Intent;

import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.util.BaseActivityTools;

/**
 * 推送给BizMate 返回网银主页
 *
 */
public class PushToEBankHomePageFunction implements BrowserXFunctionHandler {
    private final String TAG = PushToEBankHomePageFunction.class.getSimpleName();

    @Override
    public String getFunctionName() {
        return TAG;
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callback) {
        // With no foreground activity nothing is started; the callback is never invoked on any
        // path.
        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        if (activity != null) {
            Intent intent = new Intent();
            BaseActivityTools.setDesIntent(
                    activity, 
                    "IntentAction_MainActivity_EBANK", 
                    intent
            );
            // The current activity is not finished, so Back returns to the page that made the
            // call.
            activity.startActivity(intent);

        }

    }

}
