/*
 * Carries the parameters handed to an image preview: the current message, a conversation id, and
 * whether the conversation is a group. All three fields have plain accessors with no checks.
 */
package com.melmetec.tchat.im.message;

/**
 * 预览的时候传入的参数
 * 
 */
public class PhotoParams {

    private ChatMessage currentMsg;
    private String      conversationId;
    private boolean     isGroup;

    public String getConversationId() {
        return conversationId;
    }

    public ChatMessage getCurrentMsg() {
        return currentMsg;
    }

    /**
     * Returns false until setGroup(true) is called.
     */
    public boolean isGroup() {
        return isGroup;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setCurrentMsg(ChatMessage currentMsg) {
        this.currentMsg = currentMsg;
    }

    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

}
