package com.melmetec.tchat.user.message;

/**
 * 请求定位指令 (pushCommandType 1) of ReceiveDeviceCommand, parsed from its msg.
 */
public class ReceiveDeviceCommandLocationReqMsg {
	// 请求时间
	private Long reqTime;

	/**
	 * This is a Long, not a long. It is null until set, so check it before unboxing.
	 */
	public Long getReqTime() {
		return reqTime;
	}

	public void setReqTime(Long reqTime) {
		this.reqTime = reqTime;
	}

	@Override
	public String toString() {
		return "ReceiveDeviceCommandLocationReqMsg{" + "reqTime=" + reqTime + '}';
	}
}
