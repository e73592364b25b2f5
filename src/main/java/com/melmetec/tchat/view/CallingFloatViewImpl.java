package com.melmetec.tchat.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.log.PLog;

/**
 * Shows the incoming-call window (CallingFloatView: the caller's name and company from the
 * contacts) above other apps, and takes it away when the user closes it.
 */
public class CallingFloatViewImpl {

    private static final String TAG = "CallingFloatViewImpl";

    private static CallingFloatViewImpl instance;

    private CallingFloatView floatView;
    private boolean shown;

    private CallingFloatViewImpl() {
    }

    public static synchronized CallingFloatViewImpl getInstance() {
        if (instance == null) {
            instance = new CallingFloatViewImpl();
        }
        return instance;
    }

    private WindowManager getWindowManager() {
        return (WindowManager) Base.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Makes the call window for the caller's number (on the main thread): it goes on screen once
     * the caller's name is found; a further call while it is open adds that caller's name.
     */
    public synchronized void showCalling(String phoneNum) {
        if (floatView == null) {
            floatView = new CallingFloatView(phoneNum);
        } else {
            floatView.refreshView(phoneNum);
        }
    }

    /** Puts the call window on screen once the caller's name is known. */
    public synchronized void showNewCalling() {
        if (floatView == null || shown) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.TRANSLUCENT;
        try {
            getWindowManager().addView(floatView.getFloatView(), params);
            shown = true;
        } catch (RuntimeException e) {
            // No permission to draw over other apps: the call goes on without the window.
            PLog.e(TAG, "showNewCalling " + e);
        }
    }

    /** Takes the call window away. */
    public synchronized void close() {
        if (floatView == null) {
            return;
        }
        if (shown) {
            getWindowManager().removeView(floatView.getFloatView());
            shown = false;
        }
        floatView.unregister();
        floatView = null;
    }
}
