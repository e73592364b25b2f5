package com.melmetec.baseui.listener;

/**
 * 标题栏点击监听，回调被点击控件的id
 */
public interface TitleBarApplyClickListener {

    void onClick(int viewId);
}
