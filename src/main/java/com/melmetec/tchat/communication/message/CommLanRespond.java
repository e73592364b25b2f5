/*
 * Reply to a LAN request, built with type code 268435792 and filled entirely through setters. It
 * carries the echoed cmd and uaid, a numeric code and resultType, an optional error text and a
 * CommTerminalEventInfo payload. None of these are checked or defaulted here, so the int fields
 * read 0 and the rest are null until set.
 */
package com.melmetec.tchat.communication.message;

/**
 * 局域网回复请求信息
 * 
 */
public class CommLanRespond extends CommBaseMessage {

	protected String cmd; // 命令
	protected int code;
	protected CommTerminalEventInfo data;
	private String errDesc;
	protected int resultType;
	protected String uaid;

	public CommLanRespond() {
		super(268435792);
	}

	public String getCmd() {
		return cmd;
	}

	public int getCode() {
		return code;
	}

	public CommTerminalEventInfo getData() {
		return data;
	}

	public String getErrDesc() {
		return errDesc;
	}

	public int getResultType() {
		return resultType;
	}

	public String getUaid() {
		return uaid;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(CommTerminalEventInfo data) {
		this.data = data;
	}

	public void setErrDesc(String errDesc) {
		this.errDesc = errDesc;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}

	public void setUaid(String uaid) {
		this.uaid = uaid;
	}

	@Override
	public String toString() {
		// errDesc and uaid are left out of this string, and data is printed through its own
		// toString inside quotes.
		return "CommLanRespond{" + "cmd='" + cmd + '\'' + ", data='" + data
				+ '\'' + ", code='" + code + '\'' + ", resultType="
				+ resultType + '}';
	}

}
