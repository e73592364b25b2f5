/*
 * Holds one pushed message as two integer type codes plus its raw JSON text, all set through the
 * constructor. The JSON stays a string and is not parsed here.
 */
package com.melmetec.tchat.im.message;

/**
 * <p>
 * Description:服务器推送过来的聊天消息
 * </p>
 */
public class IMServerMessage {
	private int msgType; // 推送消息类型

	/**
	 * A second type code kept beside msgType. The shown code only stores it and prints it.
	 */
	private int comMsgType;

	private String jsonStr; // 推送消息内容

	public IMServerMessage(int msgType, int comMsgType, String jsonStr) {
		this.msgType = msgType;
		this.comMsgType = comMsgType;
		this.jsonStr = jsonStr;
	}

	public int getComMsgType() {
		return comMsgType;
	}


	public String getJsonStr() {
		return jsonStr;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setComMsgType(int comMsgType) {
		this.comMsgType = comMsgType;
	}

	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	@Override
	public String toString() {
		return "IMServerMessage{" +
				"msgType=" + msgType +
				", comMsgType=" + comMsgType +
				", jsonStr='" + jsonStr + '\'' +
				'}';
	}
}
