/*
 * Holds the @-mention data of a group chat message, an integer mention type and a string of valid
 * receivers; MessageBackupInfo fills both from a ChatMessage when it builds a backup record.
 */
package com.melmetec.tchat.im.message;

/**
 * 群聊@类型
 *
 */
public class MessageAtInfo {
    /**
     * 有效接收者
     */
    private String validReceivers;
    /**
     * 群聊消息@类型
     */
    private int messageAtType;

    public int getMessageAtType() {
        return messageAtType;
    }

    /**
     * The receivers are kept as one string exactly as given; nothing here splits or checks it.
     */
    public String getValidReceivers() {
        return validReceivers;
    }

    public void setMessageAtType(int messageAtType) {
        this.messageAtType = messageAtType;
    }

    public void setValidReceivers(String validReceivers) {
        this.validReceivers = validReceivers;
    }

    @Override
    public String toString() {
        return "MessageAtInfo{" +
                "validReceivers='" + validReceivers + '\'' +
                ", messageAtType=" + messageAtType +
                '}';
    }
}
