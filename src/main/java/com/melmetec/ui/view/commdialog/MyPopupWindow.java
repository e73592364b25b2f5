/*
 * Popup window that records the Activity behind the Context it was built with, so that closing it
 * is skipped once that Activity is destroyed.
 */
package com.melmetec.ui.view.commdialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 记住所属页面的PopupWindow：弹框的持有者据此只关闭本页面的弹框，页面已关闭时不再操作窗口
 */
public class MyPopupWindow extends PopupWindow {

    private final Activity mAttachActivity;
    /**
     * 弹框类型，持有者按类型关闭弹框
     */
    private int mPopType;

    public MyPopupWindow(Context context, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        mAttachActivity = findActivity(context);
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears; an application context, whose
        // base is not a wrapper, ends the loop and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public Activity getAttachActivity() {
        return mAttachActivity;
    }

    public Activity getmAttachActivity() {
        return mAttachActivity;
    }

    public int getPopType() {
        return mPopType;
    }

    /**
     * 关闭弹框；所属页面已销毁时窗口已随页面移除，不再操作
     */
    public void closePopupWindow() {
        if (!isShowing()) {
            return;
        }
        // A destroyed Activity has already taken its windows with it, so there is nothing left to
        // dismiss; a null Activity skips this check.
        if (mAttachActivity != null && mAttachActivity.isDestroyed()) {
            return;
        }
        try {
            dismiss();
        } catch (IllegalArgumentException e) {
            // 窗口已不在WindowManager中
        }
    }
}
