/*
 * Plain data for one menu entry: drawable, label, id and click callback.
 */
package com.melmetec.chatui.menu.extend;

public class ChatMenuItemModel {
    public int image;
    public String name;
    public int id;
    public EaseChatExtendMenuItemClickListener clickListener;
}
