/*
 * Handles a browser call that moves the user to the main app screen, or starts authentication
 * first if the user is not logged in. It gets the foreground activity from MyActivityManager and
 * the user component from Base. When the login state is 2, it launches the main screen, clears
 * EbankFunctionPlugin's bank-login flag and closes the current activity. The callback is never
 * invoked on any path.
 */
package com.melmetec.ebank.function;

import android.app.Activity;
import android.content.Intent;

import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.user.ITUser;
import com.melmetec.util.BaseActivityTools;

/**
 * 切换到 Bizmate 主界面，未登录时先进行认证
 *
 */
public class ChangeBizmateFunction implements BrowserXFunctionHandler {
    /**
     * The simple class name serves as both the tag and the function name the browser layer uses to
     * find this handler.
     */
    private final String TAG = ChangeBizmateFunction.class.getSimpleName();
    @Override
    public String getFunctionName() {
        return TAG;
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callback) {
        // If no activity is in the foreground, the call does nothing at all, including no
        // authentication.
        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        if (activity != null) {

            // The user component is looked up by its fully qualified class-name string, so
            // renaming that class breaks this lookup and the handler returns silently.
            ITUser user = (ITUser) Base.getComponent("com.melmetec.tchat.user.TUser");
            if (user == null) {
                return;
            }
            // 2 表示已登录
            if (user.getLoginState() == 2) {
                Intent intent = new Intent();
                // The intent is resolved through an action key and not a class reference, so the
                // target screen is decided by BaseActivityTools.
                BaseActivityTools.setDesIntent(activity, "IntentAction_MainActivity", intent);
                // The flag is cleared so code reading EbankFunctionPlugin.isBankLoginToMain() does
                // not treat this entry into the main screen as coming from a bank login.
                EbankFunctionPlugin.setBankLoginToMain(false);
                activity.startActivity(intent);
                // The current activity is finished after the start call, so Back from the main
                // screen does not return to the browser page.
                activity.finish();
            } else {
                // The login-back action is recorded before doAuth so that it is already set when
                // authentication completes.
                Base.setLoginBackAction(".....");
                user.doAuth();
            }
        }

    }


}
