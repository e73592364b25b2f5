/*
 * A Handler on the given Looper that dispatches messages normally but logs exceptions raised while
 * handling them instead of rethrowing them.
 */
package com.melmetec.tchat.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.melmetec.tchat.log.PLog;

/**
 * 主线程Handler
 * <p/>
 */
public class MainHandler extends Handler {


    public MainHandler(Looper mainLooper) {
        super(mainLooper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Only Exception subclasses are caught here; an Error still propagates.
        try {
            super.dispatchMessage(msg);
        } catch (Exception ex) {
            // 捕获异常并记录日志，防止应用中断
            PLog.d("MainHandler", "Exception-->" + Log.getStackTraceString(ex));
        }
    }
}
