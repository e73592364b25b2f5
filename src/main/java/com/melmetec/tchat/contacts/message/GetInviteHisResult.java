/*
 * Response message wrapping one InviteHisInfo with the invitation records.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
  * @doc  获取云门户邀请记录 */
public class GetInviteHisResult extends WiMessage {

	/**
	 * Null until setInviteHisInfo is called.
	 */
	private InviteHisInfo inviteHisInfo;

	public GetInviteHisResult() {
		super(0x1000170E);
	}

	public InviteHisInfo getInviteHisInfo() {
		return inviteHisInfo;
	}

	public void setInviteHisInfo(InviteHisInfo inviteHisInfo) {
		this.inviteHisInfo = inviteHisInfo;
	}

	@Override
	public String toString() {
		return "GetInviteHisResult [" + "inviteHisInfo="
				+ inviteHisInfo + "]";
	}

}
