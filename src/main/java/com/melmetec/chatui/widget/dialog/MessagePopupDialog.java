package com.melmetec.chatui.widget.dialog;

import android.app.Activity;
import android.os.Handler;

import com.melmetec.baseui.view.BaseViewDialog;

/**
 * 消息确认弹框: a message with a cancel and a confirm button. The handler gets 101
 * (BaseViewDialog.OK) for confirm and 100 (BaseViewDialog.CANCEL) for cancel; the common confirm
 * dialog of BaseViewDialog does the work.
 */
public class MessagePopupDialog {

    /**
     * Used only through the static method.
     */
    private MessagePopupDialog() {
    }

    public static void showPopupDialog(Activity activity, String message, String cancelText, String confirmText,
                                       Handler handler) {
        // Nothing is shown for a missing or finishing activity, and the handler then gets neither
        // result.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BaseViewDialog.getInstance().showPopupDialog(activity, message, cancelText, confirmText, handler);
    }
}
