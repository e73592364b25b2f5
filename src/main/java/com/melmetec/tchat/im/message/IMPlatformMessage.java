/*
 * Represents one protocol message: command, payload data, sequence, sender, receiver, two type
 * codes, version, encryption info, an extension and a company id. getAppTerminalPlatformMessage
 * builds one from JSON. getCommMstpChatMessage copies most fields into a new CommMstpChatMessage.
 * The extend and companyID fields are not carried into that copy.
 */
package com.melmetec.tchat.im.message;

import com.melmetec.tchat.communication.bean.CommMstpChatMessage;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;

/**
 * TChat协议消息类
 */
public class IMPlatformMessage extends PlatformMessage {
	/** 消息中的cmd */
	private String cmd;

	/** 消息中的消息单元数据 */
	private String data;

	/** 扩展字段 */
	private String extend;

	/** 协议版本 */
	private float version = 0;

	/** 消息序列号 */
	private String seq;

	/** 消息发送者标识 */
	private String sender;

	/** 消息接收者标示 */
	private String receiver;

	private int messageType;

	private int messageContentType;

	private EncryptInfo encryptInfo;

	private String companyID;

	public IMPlatformMessage() {
	}

	/**
	 * Parses the JSON with JsonTools.json2BeanObject. Any exception is caught and logged together
	 * with the input JSON and the exception message, and null is then returned. So every caller
	 * must check the result for null.
	 */
	public static IMPlatformMessage getAppTerminalPlatformMessage(String messageJsonObject) {

		try {
			return JsonTools.json2BeanObject(messageJsonObject, IMPlatformMessage.class);
		} catch (Exception e) {
			PLog.e("AppTerminalPlatformMessage",
					"getAppTerminalPlatformMessage error : json = " + messageJsonObject + ", " + e.getMessage());
		}

		return null;
	}

	public String getCmd() {
		return cmd;
	}

	/**
	 * Each call builds a fresh CommMstpChatMessage, so later changes to this object do not reach
	 * copies already made.
	 */
	public CommMstpChatMessage getCommMstpChatMessage() {
		CommMstpChatMessage commMstpChatMessage = new CommMstpChatMessage();
		commMstpChatMessage.setData(data);
		commMstpChatMessage.setMsgVersion(version);
		// The key, encryption method and zip flag are copied only when encryptInfo is set. When it
		// is null those setters are skipped, and the new object keeps whatever defaults it has.
		if (getEncryptInfo() != null) {
			commMstpChatMessage.setKey(getEncryptInfo().getKey());
			commMstpChatMessage.setEncryptMethod(getEncryptInfo().getEncryptMethod());
			commMstpChatMessage.setZip(getEncryptInfo().getZip());
		}
		commMstpChatMessage.setCmd(cmd);
		commMstpChatMessage.setSeq(seq);
		commMstpChatMessage.setSender(sender);

		commMstpChatMessage.setReceiver(receiver);
		commMstpChatMessage.setMessageType(messageType);
		commMstpChatMessage.setMessageContentType(messageContentType);
		return commMstpChatMessage;
	}

	public String getCompanyId() {
		return companyID;
	}

	public String getData() {
		return data;
	}

	public EncryptInfo getEncryptInfo() {
		return encryptInfo;
	}

	/**
	 * 获取扩展字段
	 * 
	 * @return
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
	 * 获取消息接受者
	 * 
	 * @return
	 */
	public String getReceiver() {
		return receiver;
	}

	/**
	 * 获取消息发送者
	 * 
	 * @return
	 */
	public String getSender() {
		return sender;
	}

	public String getSeq() {
		return seq;
	}

	public float getVersion() {
		return version;
	}

	/**
	 * 设置消息中的cmd
	 * 
	 * @param cmd
	 */
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	/**
	 * 设置消息中的data
	 * 
	 * @param data
	 */
	public void setData(String data) {
		this.data = data;
	}

	public void setEncryptInfo(EncryptInfo encryptInfo) {
		this.encryptInfo = encryptInfo;
	}

	/**
	 * 设置扩展字段
	 * 
	 * @param extend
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
	 * 设置消息接受者
	 * 
	 * @param id
	 */
	public void setReceiver(String id) {
		this.receiver = id;
	}

	/**
	 * 设置消息发送者
	 * 
	 * @param id
	 */
	public void setSender(String id) {
		this.sender = id;
	}

	/**
	 * 设置消息序列号
	 */
	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setVersion(float version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return "AppTerminalPlatformMessage [version=" + version + ", cmd=" + cmd + ", seq=" + seq + ", sender="
				+ sender + ", receiver=" + receiver + ", messageType=" + messageType + ", data=" + data
				+ ", encryptInfo=" + encryptInfo + ", extend=" + extend + "]";
	}
}
