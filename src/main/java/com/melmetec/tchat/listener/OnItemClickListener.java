/*
 * Callback for a list item being tapped, given by its position, or long-pressed, given by its
 * ViewHolder.
 */
package com.melmetec.tchat.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener {
    /**
     * 位置被点击了
     */
    void onItemClick(int position);

    /**
     * 某个条目被长按住了
     *
     * @param viewHolder 被按住ViewHolder
     */
    void onLongClick(RecyclerView.ViewHolder viewHolder);
}
