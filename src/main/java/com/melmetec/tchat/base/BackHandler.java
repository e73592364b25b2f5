/*
 * A Handler whose dispatchMessage catches any Exception thrown while a message is handled and logs
 * it, so the exception does not propagate out of the Looper thread.
 */
package com.melmetec.tchat.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melmetec.tchat.log.PLog;

public class BackHandler extends Handler {

    public BackHandler(Looper looper) {
        super(looper);

    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception ex) {
            PLog.d("BackHandler", "Exception-->" + ex.getStackTrace());
        }
    }

}
