/*
 * Wraps a business message type and its JSON text as a local upward message. The constructor
 * always tags the parent with TYPE_WIMSG, whatever value the own type field later gets.
 */
package com.melmetec.tchat.communication.bean;

/**
 * 组件间的本地消息：type 为业务消息类型，data 为业务消息的 json，
 * 由 MessageBus 按 type 分发给注册的模块
 */
public class CommWiMessage extends CommunicationUpMessage {

	private int type;
	private String data;

	public CommWiMessage() {
		super(TYPE_WIMSG);
	}

	public int getType() {
		return type;
	}

	public String getData() {
		return data;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "CommWiMessage [type=" + type + ", data=" + data + "]";
	}
}
