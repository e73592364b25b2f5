/*
 * Event message exchanged between terminals. It records a command string, the sender's identifier,
 * the sending and receiving terminal types and a CommSyncRobotRead payload. All fields start null
 * or zero and are filled through setters, and toString prints every one of them.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 终端事件分发
 */
public class CommAppTerminalEvent extends WiMessage {

    /**
     * 终端类型 ， 0 移动端  1 pc 端
     */
    public static final int MOBILE = 0;
    public static final int PC = 1;


    private String eventCmd;
    private String eventSenderId;

    //0 : mobile,  1 : pc
    private int sendTerminalType;

    /**
     * Takes the same MOBILE and PC values as sendTerminalType; its zero default equals MOBILE, so
     * an unset field reads as a mobile receiver.
     */
    private int receiveTerminalType;

    private CommSyncRobotRead eventData;

    /**
     * Lets the caller choose the WiMessage code, while the no-argument constructor below always
     * uses 139.
     */
    public CommAppTerminalEvent(int ssWiMessageType) {
        super(ssWiMessageType);
    }

    public String getEventCmd() {
        return eventCmd;
    }

    public CommSyncRobotRead getEventData() {
        return eventData;
    }

    public String getEventSenderId() {
        return eventSenderId;
    }

    public int getReceiveTerminalType() {
        return receiveTerminalType;
    }

    public int getSendTerminalType() {
        return sendTerminalType;
    }

    public void setEventCmd(String eventCmd) {
        this.eventCmd = eventCmd;
    }

    public void setEventData(CommSyncRobotRead eventData) {
        this.eventData = eventData;
    }

    public void setEventSenderId(String eventSenderId) {
        this.eventSenderId = eventSenderId;
    }

    public void setReceiveTerminalType(int receiveTerminalType) {
        this.receiveTerminalType = receiveTerminalType;
    }

    public void setSendTerminalType(int sendTerminalType) {
        this.sendTerminalType = sendTerminalType;
    }

    @Override
    public String toString() {
        return "SSAppTerminalEvent{"
                + "eventCmd='" + eventCmd + '\''
                + ", eventSenderId=" + eventSenderId
                + ", sendTerminalType=" + sendTerminalType
                + ", receiveTerminalType=" + receiveTerminalType
                + ", eventData=" + eventData
                + '}';
    }

    public CommAppTerminalEvent() {
        super(139);
    }
}
