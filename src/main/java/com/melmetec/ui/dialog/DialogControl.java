/*
 * Shows or hides a wait dialog; the show variants take no text, a string resource id or text, and
 * return the dialog.
 */
package com.melmetec.ui.dialog;

/**
 * 能显示等待框的页面，Fragment通过它使用所在Activity的等待框
 */
public interface DialogControl {

    void hideWaitDialog();

    WaitDialog showWaitDialog();

    WaitDialog showWaitDialog(int resid);

    WaitDialog showWaitDialog(String text);
}
