/*
 * Pairs a list of chat messages with an index into that list; neither setter checks that msgIndex
 * lies inside the list or that the list is non-null.
 */
package com.melmetec.tchat.im.message;

import java.util.List;

public class ImageChatMessageInfo
{
    private List<ChatMessage> listMsg;
    private int msgIndex;

    public List<ChatMessage> getListMsg() {
        return listMsg;
    }

    public int getMsgIndex() {
        return msgIndex;
    }

    public void setListMsg(List<ChatMessage> listMsg) {
        this.listMsg = listMsg;
    }

    public void setMsgIndex(int msgIndex) {
        this.msgIndex = msgIndex;
    }
    @Override
    public String toString() {
        return "ImageChatMessageInfo [listMsg=" + listMsg + ", msgIndex=" + msgIndex + "]";
    }

}
