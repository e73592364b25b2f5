/*
 * Message object under WiMessage code 8321 that records a status change for one message: its id,
 * new status, group and mstp ids, read counters and a validity flag. The four-argument constructor
 * chains to the no-arg one, so the code is set by the same path before any field is filled.
 */
package com.melmetec.tchat.im.message.deprecatedmessage;

import com.melmetec.tchat.message.WiMessage;

public class ReceiveMsgStatusChange extends WiMessage{

	private String msgId;
	private int status;
	private String groupId;
	private String mstpId;
	/**
	 * Defaults to the string -1 rather than null until setUaid is called.
	 */
	private String uaid = "-1";
	private int unreadCount;
	private int hasreadCount;
	/** 客服组信息相关. */
	private int serviceGroupCount = 0;
	/**
	 * Package-private and true unless setbValidMsg(false) is called.
	 */
	boolean bValidMsg = true;

	public ReceiveMsgStatusChange() {
		// Type code passed to WiMessage; ReceiveMsgStatusChangeList uses 8322.
		super(8321);
	}

	public ReceiveMsgStatusChange(String msgId,int status,String groupId,String mstpId) {
		// Calls this() first to set the type code; the counters stay 0 and uaid stays -1.
		this();
		this.msgId = msgId;
		this.status = status;
		this.groupId = groupId;
		this.mstpId = mstpId;
	}

	public String getGroupId() {
		return groupId;
	}

	public int getHasreadCount() {
		return hasreadCount;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getMstpId() {
		return mstpId;
	}

	public int getServiceGroupCount() {
		return serviceGroupCount;
	}

	public int getStatus() {
		return status;
	}

	public String getUaid() {
		return uaid;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public boolean isbValidMsg() {
		return bValidMsg;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setHasreadCount(int hasreadCount) {
		this.hasreadCount = hasreadCount;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMstpId(String mstpId) {
		this.mstpId = mstpId;
	}

	public void setServiceGroupCount(int serviceGroupCount) {
		this.serviceGroupCount = serviceGroupCount;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUaid(String uaid) {
		this.uaid = uaid;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public void setbValidMsg(boolean bValidMsg) {
		this.bValidMsg = bValidMsg;
	}

	@Override
	public String toString() {
		// Prints only msgId; status, ids and counters are left out.
		return "ReceiveMsgStatusChange{" +
				"msgId='" + msgId + '\'' +
				'}';
	}
}
