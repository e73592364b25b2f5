/*
 * Callbacks that a dialog sends to its single registered listener when shown, cancelled or
 * dismissed.
 */
package com.melmetec.tchat.base.dialog;

interface DialogLifecycleListener {
    void onCancel();

    void onDismiss();
    /**
     * 当对话框显示时回调
     */
    void onShow();
}
