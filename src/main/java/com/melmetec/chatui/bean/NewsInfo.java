package com.melmetec.chatui.bean;

/**
 * One news item of the message list's news area (ConversationListFragment.newsInfoList); the list
 * is only held there, nothing reads an item's fields yet.
 */
public class NewsInfo {

    public NewsInfo() {
    }
}
