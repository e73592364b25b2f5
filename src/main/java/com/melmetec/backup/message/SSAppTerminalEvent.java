/*
 * Base for app-terminal event messages. It holds a sender id, an event command, the sending and
 * receiving terminal types, an IP mask and a TerminalEvent payload, all set through setters. The
 * int constructor passes a message type to WiMessage, while the no-arg constructor relies on
 * WiMessage's no-arg constructor. toString returns only a fixed label, so logs show no field
 * values.
 */
package com.melmetec.backup.message;

import com.melmetec.tchat.databackup.TerminalEvent;
import com.melmetec.tchat.message.WiMessage;

/**
 * <pre>
 *     desc   : App事件消息
 * </pre>
 */
public class SSAppTerminalEvent  extends WiMessage {

    private String eventSenderId;
    private String eventCmd;
    private int receiveTerminalType;
    private int sendTerminalType;
    private String ipMask;
    private TerminalEvent eventData;

    /**
     * Subclasses call this with their fixed message type.
     */
    public SSAppTerminalEvent(int messageType) {
        super(messageType);
    }

    public String getEventCmd() {
        return eventCmd;
    }

    public TerminalEvent getEventData() {
        return eventData;
    }

    public String getEventSenderId() {
        return eventSenderId;
    }

    public String getIpMask() {
        return ipMask;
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

    public void setEventData(TerminalEvent eventData) {
        this.eventData = eventData;
    }

    public void setEventSenderId(String eventSenderId) {
        this.eventSenderId = eventSenderId;
    }

    public void setIpMask(String ipMask) {
        this.ipMask = ipMask;
    }

    public void setReceiveTerminalType(int receiveTerminalType) {
        this.receiveTerminalType = receiveTerminalType;
    }

    public void setSendTerminalType(int sendTerminalType) {
        this.sendTerminalType = sendTerminalType;
    }

    /**
     * The WiMessage message type is not set here, and the terminal-type ints start at 0.
     */
    public SSAppTerminalEvent() {
    }

    @Override
    public String toString() {
        return "SSAppTerminalEvent";
    }
}
