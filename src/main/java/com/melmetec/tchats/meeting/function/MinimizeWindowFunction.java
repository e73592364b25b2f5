/*
 * Handles a browser bridge command that minimizes the meeting. With overlay permission, the
 * current browser activity's task moves to the background and a floating video view shows the
 * request's meeting time. Without that permission, a permission dialog is shown instead.
 */
package com.melmetec.tchats.meeting.function;

import android.app.Activity;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchats.meeting.bean.MinimizeWindowRequest;
import com.melmetec.tchats.meeting.view.VideoChatFloatViewImpl;
import com.melmetec.util.PermissionUtils;

/**
 * 拼合命令 : 最小化窗口
 */
public class MinimizeWindowFunction implements BrowserXFunctionHandler {

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callBackFunction) {
        MinimizeWindowRequest minimizeWindowRequest = JsonTools.json2BeanObject(data, MinimizeWindowRequest.class);
        Activity currentActivity = (Activity) BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
        if(PermissionUtils.isAllowAlterWindow(currentActivity)){
            // Passing true lets the task move back even when this activity is not the root of its
            // task.
            currentActivity.moveTaskToBack(true);
            // A payload that fails to parse still minimizes the meeting, with a meeting time of 0.
            VideoChatFloatViewImpl.getInstance().show(minimizeWindowRequest != null ? minimizeWindowRequest.getMeetingTime() : 0,currentActivity);
        }else{
            //没有悬浮窗权限
            VideoChatFloatViewImpl.getInstance().showFloatPermissionDialog(currentActivity);
        }
    }
}
