/*
 * Holds the plain-text fields of an HTTP reply: result code and message, sequence, time, and the
 * int type of the request it answers. All fields are filled through setters and read through
 * getters.
 */
package com.melmetec.tchat.communication.http.bean;

/**
 * @ClassName: HttpAckPlainMessage
 * @Description: 明文 http 响应消息：resultCode 为 "0" 表示成功，result 对象另行解析
 */
public class HttpAckPlainMessage {

	/* 结果码 */
	private String resultCode;

	/* 结果信息 */
	private String resultMessage;

	/**
	 * Kept as a String, like time, and this class does no numeric conversion on either.
	 */
	private String seq;

	private String time;

	/* 对应请求的消息类型 */
	private int type;

	public String getResultCode() {
		return resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public String getSeq() {
		return seq;
	}

	public String getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Prints type in hexadecimal with a 0x prefix while the other fields print as they are; a type
	 * of 4097 is shown as type=0x1001.
	 */
	@Override
	public String toString() {
		return "HttpAckPlainMessage [resultCode=" + resultCode + ", resultMessage=" + resultMessage + ", seq=" + seq
				+ ", time=" + time + ", type=0x" + Integer.toHexString(type) + "]";
	}
}
