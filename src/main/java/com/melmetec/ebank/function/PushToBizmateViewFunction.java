/*
 * Opens a native screen that the page selects with a JSON type field. The data is parsed into a
 * ViewTypeBean: type 1 opens the feedback screen, and type 2 opens the settings guide with an
 * ebank=true extra. Empty data, an unparsable payload, a missing activity and any other type value
 * all do nothing, and the callback is never invoked.
 */
package com.melmetec.ebank.function;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melmetec.ebank.function.bean.ViewTypeBean;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.util.BaseActivityTools;

/**
 * 推送给 BizMate 需要打开的页面
 *
 */
public class PushToBizmateViewFunction implements BrowserXFunctionHandler {
    private final String TAG = PushToBizmateViewFunction.class.getSimpleName();

    @Override
    public String getFunctionName() {
        return TAG;
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callback) {
        if (!TextUtils.isEmpty(data)) {
            // When parsing yields null, the check below skips all navigation.
            ViewTypeBean viewTypeBean = JsonTools.json2BeanObject(data, ViewTypeBean.class);
            if (viewTypeBean != null) {
                // The activity is read once, before the type is checked, and each branch tests it
                // separately.
                Activity activity = MyActivityManager.getActivityManager().currentActivity();
                if (viewTypeBean.getType() == 1) {
                    // 反馈
                    if (activity != null) {
                        Intent intent = new Intent();
                        BaseActivityTools.setDesIntent(activity, "IntentAction_QuestionFeedbackActivity", intent);
                        activity.startActivity(intent);
                    }
                } else if (viewTypeBean.getType() == 2) {
                    // 设置向导
                    if (activity != null) {
                        Intent intent = new Intent();
                        // This extra lets the settings guide tell that it was opened from the bank
                        // flow.
                        intent.putExtra("ebank",true);
                        BaseActivityTools.setDesIntent(activity, "IntentAction_SettingsGuideActivity", intent);
                        activity.startActivity(intent);
                    }
                }
            }
        }

    }


}
