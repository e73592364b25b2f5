/*
 * Message object for an event passed between a user's terminals. It adds an event code, the
 * sender's ID, the sending and receiving terminal types and a SyncRobotRead payload to the
 * WiMessage fields, all set and read through plain accessors.
 */
package com.melmetec.tchat.robotplugin.model;

import com.melmetec.tchat.message.WiMessage;

public class AppTerminalEvent extends WiMessage {
    /**
     * Values meant for sendTerminalType and receiveTerminalType; the int setters accept any number
     * and do not check it against these.
     */
    public static final int MOBILE = 0; // 移动端
    public static final int PC = 1; // PC端
    
    private String eventCmd; // 事件码
    private String eventSenderId; // 事件发起者ID
    private int sendTerminalType; // 发送事件对应终端类型
    private int receiveTerminalType; // 接收事件对应终端类型
    private SyncRobotRead eventData; // 事件携带的数据
    
    /**
     * Passes the message serial number to the WiMessage constructor. The no-arg form leaves every
     * field at its default, so both terminal types start at 0, which equals MOBILE.
     */
    public AppTerminalEvent(int aMsgSerialno) {
      super(aMsgSerialno);
   }
    public AppTerminalEvent(){
    	
    }

    public String getEventCmd() {
        return eventCmd;
    }

    public SyncRobotRead getEventData() {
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

    public void setEventCmd(String aEventCmd) {
        this.eventCmd = aEventCmd;
    }

    public void setEventData(SyncRobotRead aEventData) {
        this.eventData = aEventData;
    }

    public void setEventSenderId(String aEventSenderId) {
        this.eventSenderId = aEventSenderId;
    }

    public void setReceiveTerminalType(int aReceiveTerminalType) {
        this.receiveTerminalType = aReceiveTerminalType;
    }

    public void setSendTerminalType(int aSendTerminalType) {
        this.sendTerminalType = aSendTerminalType;
    }
    @Override
    public String toString() {
        // The output starts with the label SSAppTerminalEvent and embeds eventData through its own
        // toString.
        return "SSAppTerminalEvent{" + "eventCmd='" + eventCmd + '\'' + ", eventSenderId=" + 
                eventSenderId + ", sendTerminalType=" + sendTerminalType + ", receiveTerminalType=" +
                receiveTerminalType + ", eventData=" + eventData + '}';
    }
}
