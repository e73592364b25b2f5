/*
 * Handles a browser bridge command that writes a debug log line, taking the tag and message from
 * the JSON payload. A line is written only when the app is debuggable or the request asks for
 * release mode; otherwise nothing happens. The current browser activity comes from the shared
 * manager, which EventAdapterModule sets before it dispatches.
 */
package com.melmetec.tchats.meeting.function;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchats.meeting.bean.LogRequest;

/**
 * 拼合命令 : 打印日志
 */
public class LogFunction implements BrowserXFunctionHandler {

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callBackFunction) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        LogRequest logRequest = JsonTools.json2BeanObject(data, LogRequest.class);
        Activity activity = (Activity) BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
        if(logRequest == null) {
            return;
        }
        if (isApkInDebug(activity) || logRequest.isReleaseMode()) {
            PLog.d(logRequest.getTag(), logRequest.getMessage());
        }
    }

    /**
     * Reads FLAG_DEBUGGABLE from the application info. Any exception, such as one from a null
     * context when no activity is current, counts as not debuggable.
     */
    private boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
