package com.melmetec.tchat.im.message.communicationprotocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 应用消息包装类型: the wire type of an application message wrapper, 1342177281 for a message
 * (AppImMessageWrapper) and 1342177282 for a message status change (AppImMessageStatusWrapper),
 * the types ReceiveMsgConfig registers the two classes under.
 */
public class ChatMessageType {

    /**
     * Source-only marker; the type field stays a plain int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CHAT_MESSAGE_WRAPPER_TYPE {}
}
