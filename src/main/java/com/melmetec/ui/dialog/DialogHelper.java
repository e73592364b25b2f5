package com.melmetec.ui.dialog;

import android.content.Context;

/**
 * 创建公用对话框
 */
public class DialogHelper {

    /**
     * 创建等待框（未显示）
     *
     * @param context 所在页面
     * @param message 提示文字，可为空
     */
    public static WaitDialog getWaitDialog(Context context, String message) {
        WaitDialog dialog = new WaitDialog(context);
        // A null or empty message hides the text row. The caller must call show().
        dialog.setMessage(message);
        return dialog;
    }
}
