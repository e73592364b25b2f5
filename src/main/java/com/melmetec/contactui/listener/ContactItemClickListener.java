/*
 * Extends the shared item-click listener with callbacks for a header tap at a position and for a
 * company switch.
 */
package com.melmetec.contactui.listener;

import com.melmetec.tchat.listener.OnItemClickListener;

public interface ContactItemClickListener extends OnItemClickListener {
    /**
     * 头部点击事件
     */
    void onHeaderClick(int position);

    /**
     * 公司切换
     */
    void onSwitchClick();
}
