package com.melmetec.tchat.listener;

/**
* 功能：更多页面功能item的点击回调接口
*/
public interface ToolsClickListener {

    /**
     *
     * @param clickIndex 点击项索引
     */
    boolean onClick(String clickIndex);
}
