/*
 * Stores the local record tied to one red packet message: the packet id, range and platform types,
 * total amount, count, blessing text, group id, sender and receiver ids, company id and a refresh
 * flag. Fields are set one at a time, and nothing here checks that amount, count or the ids fit
 * together.
 */
package com.melmetec.tchat.im.message;

/** 本地红包关联消息记录 **/
public class ImRedPacketChatMessage {

	/** 红包Id **/
	private int redID;

	/**
	 * Both getRefresh and isRefresh return this same field.
	 */
	private boolean refresh;

	/** 红包范围类型 **/
	private int rangType;

	/** 红包平台类型 **/
	private int rpType;

	/** 红包金额总金额分单位 **/
	private int amount;

	/** 红包个数 **/
	private int count;

	/** 红包祝福语 **/
	private String mark;

	/** 群Id **/
	private String gId;

	private String UAId;

	private String rcvUAId;

	private String cpyId;

	public int getAmount() {
		return amount;
	}

	public int getCount() {
		return count;
	}

	public String getCpyId() {
		return cpyId;
	}

	public String getMark() {
		return mark;
	}

	public int getRangType() {
		return rangType;
	}

	public String getRcvUAId() {
		return rcvUAId;
	}

	public int getRedID() {
		return redID;
	}

	public boolean getRefresh() {
		return refresh;
	}

	public int getRpType() {
		return rpType;
	}

	public String getUAId() {
		return UAId;
	}

	public String getgId() {
		return gId;
	}

	public boolean isRefresh() {
		return refresh;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setRangType(int rangType) {
		this.rangType = rangType;
	}

	public void setRcvUAId(String rcvUAId) {
		this.rcvUAId = rcvUAId;
	}

	public void setRedID(int redID) {
		this.redID = redID;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public void setRpType(int rpType) {
		this.rpType = rpType;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	public void setgId(String gId) {
		this.gId = gId;
	}

	@Override
	public String toString() {
		// The output leaves out UAId, rcvUAId and cpyId.
		return "ImRedPacketChatMessage [redID=" + redID + ", refresh=" + refresh + ", rangType=" + rangType
				+ ", rpType=" + rpType + ", amount=" + amount + ", count=" + count + ", mark=" + mark + ", gId=" + gId
				+ "]";
	}

}
