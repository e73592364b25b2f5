/*
 * Standby-time reply tagged 0x9024 that carries the standby time in seconds; the value stays 0
 * until setmSecond is called.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;

public class DssStandbyTimeResult extends WiMessage {

	/** 备屏时间，单位：s **/
	private int mSecond;

	public DssStandbyTimeResult() {
		super(DssWiMessageResult.MSG_TYPE_DSS_STANDBY_TIME_RESULT);
	}

	public int getmSecond() {
		return mSecond;
	}

	public void setmSecond(int second) {
		this.mSecond = second;
	}
}
