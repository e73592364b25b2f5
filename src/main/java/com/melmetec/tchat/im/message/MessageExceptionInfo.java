package com.melmetec.tchat.im.message;

/**
 * 消息异常信息: the exception part of a backed-up message (MessageBackupInfo.exceptionInfo). The
 * backup only carries it through; nothing in the client reads its content.
 */
public class MessageExceptionInfo {

    /**
     * The class has no fields, so instances carry no state and any one is as good as another.
     */
    public MessageExceptionInfo() {
    }
}
