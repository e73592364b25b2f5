/*
 * Shows a warning toast by passing the message to the app-wide ToastUtils singleton.
 */
package com.melmetec.ui.view.commdialog;

import android.content.Context;

import com.melmetec.baseui.util.ToastUtils;

/**
 * 公用提示：经全局的ToastUtils显示
 */
public class CommonToast {

    /**
     * Only static use.
     */
    private CommonToast() {
    }

    /**
     * 警告提示
     */
    public static void showWarning(Context context, String msg) {
        ToastUtils.getInstance().showWarnToast(msg);
    }
}
