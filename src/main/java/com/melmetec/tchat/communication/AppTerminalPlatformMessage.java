/*
 * Carries one terminal business message as a plain bean that is filled from JSON, through the
 * constructors or through setters. The static factory turns a JSON string into an instance; on any
 * parse failure it logs the input and returns null. getCommMstpChatMessage copies the routing and
 * payload fields into a new CommMstpChatMessage, and takes the encryption fields only when
 * encryptInfo is present. reset clears most fields so the object can be reused.
 */
package com.melmetec.tchat.communication;

import com.melmetec.tchat.communication.bean.CommMstpChatMessage;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;

/**
 * 涉密盒子自己的业务消息定义，不定义到COMMUNICATION SDK 的model里面了
 * 
 * 
 */
public class AppTerminalPlatformMessage extends PlatformMessage {

    /**
     * Starts at 0.0 unless set; getCommMstpChatMessage copies it into the chat message's
     * msgVersion.
     */
    private float version = 0.0f;

    /** 业务命令 */
    private String cmd;

    /** 业务请求序列号 */
    private String seq;

    /**
     * 消息发送者。如果是UAP消息，组件应使用消息中sender的值未消息发送者账号。
     * 如果是App Terminal消息，组件应使用消息中sdkSender的值为消息发送者账号。
     */
    private String sender;

    /** 消息接收者 */
    private String receiver;

    /** 消息类型 */
    private int messageType;

    /** 消息数据 */
    private String data;

    /** 加密相关信息 */
    private EncryptInfo encryptInfo;

    /** 扩展字段，使用json格式，各模块自行定义扩展字段 */
    private String extend;

    /**
     * No constructor, getCommMstpChatMessage, reset or toString touches this field; it changes
     * only through setCompanyID.
     */
    private String companyID;

    /** 消息内容类型 */
    private int messageContentType;

    /**
     * Every field keeps its default: strings null, ints 0, version 0.0.
     */
    public AppTerminalPlatformMessage() {
        super();
    }

    /**
     * 构造方法一
     * 
     * @param cmd
     *            业务命令
     * @param seq
     *            业务请求序列号
     * @param sender
     *            消息发送者。如果是UAP消息，组件应使用消息中sender的值未消息发送者账号。
     *            如果是App Terminal消息，组件应使用消息中sdkSender的值为消息发送者账号。
     * @param receiver
     *            消息接收者
     * @param data
     *            业务数据
     * @param encryptInfo
     *            数据加密相关信息
     * @param extend
     *            预留扩展字段
     */
    public AppTerminalPlatformMessage(String cmd, String seq, String sender,
            String receiver, String data, EncryptInfo encryptInfo, String extend) {
        // This constructor does not set messageType, messageContentType, companyID or version, so
        // they keep their defaults until their setters are called.
        this.cmd = cmd;
        this.seq = seq;
        this.sender = sender;
        this.receiver = receiver;
        this.data = data;
        this.encryptInfo = encryptInfo;
        this.extend = extend;
    }

    /**
     * Any exception from JsonTools becomes a null return, so callers must check for null before
     * using the result.
     */
    public static AppTerminalPlatformMessage getAppTerminalPlatformMessage(
            String PlatformMessageJson) {
        try {
            return JsonTools.json2BeanObject(
                    PlatformMessageJson, AppTerminalPlatformMessage.class);
        } catch (Exception e) {
            // The log line carries the whole input JSON along with the exception message.
            PLog.e("AppTerminalPlatformMessage", "getAppTerminalPlatformMessage error : json = "
                    + PlatformMessageJson + ", " + e.getMessage());
            return null;
        }
    }

    /**
     * @return the cmd
     */
    public String getCmd() {
        return cmd;
    }

    /**
     * 获取Comm_Mstp模块消息
     * 
     * @return
     */
    public CommMstpChatMessage getCommMstpChatMessage() {
        // A new chat message is built on every call, so changes made to it do not flow back into
        // this object.
        CommMstpChatMessage commMstpChatMessage = new CommMstpChatMessage();
        commMstpChatMessage.setData(data);
        commMstpChatMessage.setMsgVersion(version);
        // With no encryptInfo, the chat message's key, encryptMethod and zip are never set and
        // keep whatever defaults CommMstpChatMessage gives them.
        if (this.getEncryptInfo() != null) {
            commMstpChatMessage.setKey(this.getEncryptInfo().getKey());
            commMstpChatMessage.setEncryptMethod(this.getEncryptInfo()
                    .getEncryptMethod());
            commMstpChatMessage.setZip(this.getEncryptInfo().getZip());
        }
        // extend and companyID are not copied; only cmd, seq, sender, receiver, the two type ints,
        // data and version reach the chat message.
        commMstpChatMessage.setCmd(cmd);
        commMstpChatMessage.setSeq(seq);
        commMstpChatMessage.setSender(sender);
        commMstpChatMessage.setReceiver(receiver);
        commMstpChatMessage.setMessageType(messageType);
        commMstpChatMessage.setMessageContentType(messageContentType);

        return commMstpChatMessage;
    }

    /**
     * @return the companyID
     */
    public String getCompanyID() {
        return companyID;
    }

    /**
     * @return the data
     */
    public String getData() {
        return data;
    }

    /**
     * @return the encryptInfo
     */
    public EncryptInfo getEncryptInfo() {
        return encryptInfo;
    }

    /**
     * @return the extend
     */
    public String getExtend() {
        return extend;
    }

    public int getMessageContentType() {
        return messageContentType;
    }

    public int getMessageType() {
        return messageType;
    }

    /**
     * @return the receiver
     */
    public String getReceiver() {
        return receiver;
    }

    /**
     * @return the sender
     */
    public String getSender() {
        return sender;
    }

    /**
     * @return the seq
     */
    public String getSeq() {
        return seq;
    }

    public float getVersion() {
        return version;
    }

    /**
     * Sender and receiver become the string "0" rather than null. version, messageType,
     * messageContentType and companyID keep their current values.
     */
    public void reset() {
        this.cmd = null;
        this.seq = null;
        this.sender = "0";
        this.receiver = "0";
        this.data = null;
        encryptInfo = null;
        this.extend = null;
    }

    /**
     * @param cmd
     *            the cmd to set
     */
    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    /**
     * @param companyID
     *            the companyID to set
     */
    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    /**
     * @param data
     *            the data to set
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * @param encryptInfo
     *            the encryptInfo to set
     */
    public void setEncryptInfo(EncryptInfo encryptInfo) {
        this.encryptInfo = encryptInfo;
    }

    /**
     * @param extend
     *            the extend to set
     */
    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setMessageContentType(int messageContentType) {
        this.messageContentType = messageContentType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * @param receiver
     *            the receiver to set
     */
    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    /**
     * @param sender
     *            the sender to set
     */
    public void setSender(String sender) {
        this.sender = sender;
    }

    /**
     * @param seq
     *            the seq to set
     */
    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setVersion(float version) {
        this.version = version;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // companyID and messageContentType are left out of this text, and data is printed in full.
        return "AppTerminalPlatformMessage [version=" + version + ", cmd="
                + cmd + ", seq=" + seq + ", sender=" + sender + ", receiver="
                + receiver + ", messageType=" + messageType + ", data=" + data
                + ", encryptInfo=" + encryptInfo + ", extend=" + extend + "]";
    }
}
