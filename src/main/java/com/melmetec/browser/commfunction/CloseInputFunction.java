/*
 * Hides the soft keyboard for the browser activity currently in front, ignoring both the parameter
 * and the callback. The current activity is cast to Activity before it is passed to the keyboard
 * helper.
 */
package com.melmetec.browser.commfunction;

import android.app.Activity;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.util.BaseActivityTools;

/**
 * @ClassName: CloseInputFunction
 * @PackageName: com.melmetec.browser.commfunction
 * @Description: 关闭键盘实现
 */
public class CloseInputFunction implements BrowserXFunctionHandler {

    /**
     * Registered under the simple class name, "CloseInputFunction".
     */
    @Override
    public String getFunctionName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String param, CallbackFunction function) {
        BaseActivityTools.closeInputMethod((Activity) BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity());
    }
}
