package com.melmetec.baseui.listener;

/**
 * 标题栏搜索框回车键监听
 */
public interface OnKeyDownListener {

    /**
     * @return 是否消耗此事件
     */
    boolean onKeyDownListener();
}
