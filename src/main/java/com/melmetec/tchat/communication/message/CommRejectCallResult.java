/*
 * Result with type code 268435603 for a cancelled or declined call. The outcome is carried as a
 * TCallInfo, which is set through setInfo and stays null until then.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.TCallInfo;

/**
 * 结果：拨打方取消呼叫或者接收方拒绝接听
 */
public class CommRejectCallResult extends WiMessage {

	private TCallInfo info;

	public CommRejectCallResult() {
		super(268435603);
	}

	public TCallInfo getInfo() {
		return this.info;
	}

	public void setInfo(TCallInfo info) {
		this.info = info;
	}

	@Override
	public String toString() {
		return "RejectCallResult [info=" + info + "]";
	}

}
