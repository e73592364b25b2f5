/*
 * Holds a server response as a message tagged TYPE_RESPONSE. It carries an int request type, a
 * string payload, a result code ret with its description rdesc, a sequence string and the server
 * time kept as a string. Every field is set only by the caller through setters, with no validation
 * or parsing.
 */
package com.melmetec.tchat.communication.bean;

/**
 * 服务器响应信息通用类型
 * 
 * 
 */
public class CommResponseMessage extends CommunicationUpMessage {

	private int requestType;
	private String data;
	private String rdesc;
	private String ret;
	private String seq;
	private String serverTime;

	public CommResponseMessage() {
		// The constant is inherited, so it needs no class prefix here. The other fields stay null
		// or 0 until set.
		super(TYPE_RESPONSE);

	}

	public String getData() {
		return data;
	}

	public String getRdesc() {
		return rdesc;
	}

	public int getRequestType() {
		return requestType;
	}

	public String getRet() {
		return ret;
	}

	public String getSeq() {
		return seq;
	}

	public String getServerTime() {
		return serverTime;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setRdesc(String rdesc) {
		this.rdesc = rdesc;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	@Override
	public String toString() {
		// Leaves out serverTime, so two responses that differ only in server time print the same.
		return "CommResponseMessage [requestType=" + requestType + ", data=" + data + ", rdesc=" + rdesc + ", seq="
				+ seq + ", ret=" + ret + "]";
	}

}
