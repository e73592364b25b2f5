/*
 * Holds one VoIP chat message as a mutable bean: sender and receiver ids, a message type code, a
 * p2PorG2G code, a read flag, a callerCpyId and a MessageContent.VoipMessageContent payload. Every
 * field has a plain getter and setter with no checks, so each field stays at its Java default
 * (null, 0 or false) until it is set.
 */
package com.melmetec.tchat.im.message;

import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;

public class ImVoipChatMessage {
    private int    msgType;
    private MessageContent.VoipMessageContent text;
    private String sendId;
    private String receiverID;
    private int    p2PorG2G;
    private boolean isRead;
    private String callerCpyId;

    public String getCallerCpyId() {
        return callerCpyId;
    }

    /**
     * The boolean is read through getIsRead and written through setIsRead, instead of the usual
     * isRead form.
     */
    public boolean getIsRead() {
        return isRead;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getP2PorG2G() {
        return p2PorG2G;
    }

    public String getReceiverID() {
        return receiverID;
    }

    public String getSendId() {
        return sendId;
    }

    public MessageContent.VoipMessageContent getText() {
        return text;
    }

    public void setCallerCpyId(String callerCpyId) {
        this.callerCpyId = callerCpyId;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setP2PorG2G(int p2PorG2G) {
        this.p2PorG2G = p2PorG2G;
    }

    public void setReceiverID(String receiverID) {
        this.receiverID = receiverID;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public void setText(MessageContent.VoipMessageContent text) {
        this.text = text;
    }

    @Override
    public String toString()
    {
        // callerCpyId is left out of the text, and msgType and sendId have no comma between them,
        // so msgType 3 and sendId "a" print as "msgType=3sendId=a".
        return "ImVoipChatMessage [text=" + text + ", msgType=" + msgType + "sendId="+sendId+", receiverID=" + receiverID + ", " +
                "p2PorG2G="
                + p2PorG2G + ", isRead=" + isRead + "]";
    }
}
