/*
 * Makes the commdialog popup window available under this package's name, passing every constructor
 * argument straight to the parent.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.view.View;

/**
 * 基础UI包中的弹框名称，即com.melmetec.ui.view.commdialog.MyPopupWindow
 */
public class MyPopupWindow extends com.melmetec.ui.view.commdialog.MyPopupWindow {

    public MyPopupWindow(Context context, View contentView, int width, int height, boolean focusable) {
        super(context, contentView, width, height, focusable);
    }
}
