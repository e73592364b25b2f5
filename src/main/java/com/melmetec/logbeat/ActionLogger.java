/*
 * Sends an ActionEvent to native code: the event becomes a native event pointer, is logged through
 * logWithPtr, and the pointer is then released with deleteCppEvent.
 */
package com.melmetec.logbeat;

import android.util.Log;

/**
 * logbeat行为日志上报业务
 * 行为日志将成对儿参数封装在ActionEvent
 * 作为log(ActionEvent)方法的入参实现上述功能
 *
 */
public class ActionLogger {
    private String TAG = ActionLogger.class.getName();

    public int log(ActionEvent event) {
        int ret = 0;
        ret = log(event, false);
        return ret;
    }

    protected int log(ActionEvent event, boolean flushAll) {
        int ret = -1;
        long ptr = 0;
        ptr = event.getCppActionEventPtr();
        ret = logWithPtr(ptr);
        // On -1 the method returns before deleteCppEvent is reached.
        if (ret == -1) {
            Log.i(TAG, "init action logger error!");
            return -1;
        }
        event.deleteCppEvent(ptr);
        return ret;
    }

    private native int logWithPtr(long ptr);

}
