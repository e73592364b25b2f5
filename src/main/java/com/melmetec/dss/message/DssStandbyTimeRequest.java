/*
 * Standby-screen time request tagged 0x8025; the number of seconds is set with setmSecond after
 * construction and is 0 until then.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 备屏时间设置请求
 * 
 */
public class DssStandbyTimeRequest extends WiMessage {

	private int mSecond;

	public DssStandbyTimeRequest() {
		super(DssWiMessageRequest.MSG_TYPE_DSS_STANDBY_TIME_REQUEST);
	}

	public int getmSecond() {
		return mSecond;
	}

	public void setmSecond(int second) {
		this.mSecond = second;
	}

}
