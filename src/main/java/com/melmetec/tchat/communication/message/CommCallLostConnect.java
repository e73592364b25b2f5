package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 通话连接中断。
 *
 */
public class CommCallLostConnect extends WiMessage {

	String callId;// 通话的标识

	String extraInfo;// 扩展的信息

	/**
	 * Uses the same type code as the two-argument constructor. Both fields start null here.
	 */
	public CommCallLostConnect() {
		super(536871056);
	}

	/**
	 * 获取 通话的标识
	 *
	 * @return 通话的标识
	 */
	public String getCallId() {
		return callId;
	}

	/**
	 * 获取 扩展的信息
	 *
	 * @return 扩展的信息
	 */
	public String getExtraInfo() {
		return extraInfo;
	}

	/**
	 * 设置 通话的标识
	 *
	 * @param callId
	 *            通话的标识
	 */
	public void setCallId(String callId) {
		this.callId = callId;
	}

	/**
	 * 设置 扩展的信息
	 *
	 * @param extraInfo
	 *            扩展的信息
	 */
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	@Override
	public String toString() {
		return "CallLostConnect [callId=" + callId + ", extraInfo=" + extraInfo + "]";
	}

	/**
	 * Both values are stored as given and may be null.
	 */
	public CommCallLostConnect(String callId, String extraInfo) {
		super(536871056);
		this.callId = callId;
		this.extraInfo = extraInfo;
	}

}
