/*
 * Handles a crash by building the stack trace plus build details, logging it, handing it to the
 * crash log when one exists, and recording a crash count and timestamp. It then closes the app
 * notification and passes the same thread and throwable to the handler that was the default
 * before. This lets the normal crash handling still run after the bookkeeping.
 */
package com.melmetec.tchat.app;

import android.util.Log;

import com.melmetec.tchat.base.WiNotifactionManagerAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITLogsBase;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.StringUtil;

/**
 * Description:Tchat的异常捕捉类
 */
public class TchatUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Previous default handler given at construction; when null, nothing runs after the
     * bookkeeping.
     */
    private Thread.UncaughtExceptionHandler mDefHandler;

    public TchatUncaughtExceptionHandler(Thread.UncaughtExceptionHandler defHandler) {
        mDefHandler = defHandler;
    }


    /**
     * 处理异常
     *
     * @param t Thread
     * @param e Throwable
     */
    public void uncaughtException(Thread t, Throwable e) {

        String excep = android.util.Log.getStackTraceString(e) + StringUtil.getBuildString();
        PLog.d("APP", "uncaughtException : " + excep);

        ITLogsBase log = BaseApp.getTLog();
        if(null != log) {
            log.notifyCrash(1, excep);
            // The marker and blank lines close this crash's entry in the crash file.
            log.toCrashFile(excep + "\r\n.........................................App end.........................................\r\n\r\n");
            ((Base) log).release();
        }

        SCPSharedPreferencesUtils.saveCrashCount();
        // The timestamp is the current time as formatted by DateUtil.
        SCPSharedPreferencesUtils.setCrashTimeStamp(getCrashFileNamePrefix());


        // Closes notifications, then passes the crash on to the stored default handler.
        handleUncaughtException(t, e);
        if (mDefHandler != null) {
            mDefHandler.uncaughtException(t, e);
        }
    }



    private void handleUncaughtException(Thread t, Throwable e) {

        //close notification
        WiNotifactionManagerAdapter.getInstance().closeNotification();

    }

    private String getCrashFileNamePrefix() {

        return DateUtil.returnDate(System.currentTimeMillis());
    }
}
