/*
 * Holds a push notification as a message tagged TYPE_PUSH: a classify and method pair of strings,
 * a string payload, a message ID and a time as a long.
 */
package com.melmetec.tchat.communication.bean;

/**
 * Push 通用消息
 * 
 * 
 */

public class CommPushMessage extends CommunicationUpMessage {

	/**
	 * classify and method start as empty strings rather than null, while data and msgId start null
	 * and messageTime starts at 0.
	 */
	private String classify = "";// 模块
	private String method = "";// 方法
	private String data;
	private String msgId;
	private long messageTime;

	@Override
	public String toString() {
		return "CommPushMessage [classify=" + classify + ", method=" + method + ", data=" + data + ", msgId=" + msgId
				+ ", messageTime=" + messageTime + "]";
	}

	public String getClassify() {
		return classify;
	}

	public String getData() {
		return data;
	}

	public long getMessageTime() {
		return messageTime;
	}

	public String getMethod() {
		return method;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setMessageTime(long messageTime) {
		this.messageTime = messageTime;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public CommPushMessage() {
		// The type code is fixed here, so callers fill every other field through the setters.
		super(CommunicationUpMessage.TYPE_PUSH);
	}

}
