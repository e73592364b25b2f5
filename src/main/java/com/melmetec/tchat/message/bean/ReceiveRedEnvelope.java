/*
 * Push message typed through WiMessage with a fixed code. It carries the fields of a red packet
 * event: UA id, cpyId, group id, create time, packet id, range and packet type, title and content.
 * SINGLE_RANGE and GROUP_RANGE name two rangType values, but nothing in this class checks that
 * rangType holds one of them.
 */
package com.melmetec.tchat.message.bean;

import com.melmetec.tchat.message.WiMessage;

// 告知客户端收到红包了(服务器只是发现指定群里有抢到红包的, 但是并没有
// 明确是否抢到给几个人) 所以这个消息只是告知有几个人抢到了红包

public class ReceiveRedEnvelope extends WiMessage {
	
	// 支付单

	public final static int SINGLE_RANGE = 1;
	// 群红包

	public final static int GROUP_RANGE = 2;

	/**
	 * The accessors are getUAId and setUAId, matching this capitalised field name.
	 */
	private String UAId;

	private String cpyId;

	private String gId;

	/**
	 * An int, unlike the long millisecond createdTime in WiMessage.
	 */
	private int createTime;

	private int rpId;

	private int rangType;

	private int rpType;

	private String title;

	private String content;

	@Override
	public String toString() {
		// UAId, cpyId and the inherited fields are not printed.
		return "ReceiveRedEnvelope [" + ", rpId="
				+ rpId + ", rangType=" + rangType + ", gId=" + gId
				+ ", rpType=" + rpType + ", createTime=" + createTime
				+ ", title=" + title + ", content=" + content + "]";
	}

	/**
	 * This is the only constructor, so every field is filled through setters.
	 */
	public ReceiveRedEnvelope() {
		super(536873474);
	}

	public String getContent() {
		return content;
	}

	public String getCpyId() {
		return cpyId;
	}

	public int getCreateTime() {
		return createTime;
	}

	public int getRangType() {
		return rangType;
	}

	public int getRpId() {
		return rpId;
	}

	public int getRpType() {
		return rpType;
	}

	public String getTitle() {
		return title;
	}

	public String getUAId() {
		return UAId;
	}

	public String getgId() {
		return gId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	public void setRangType(int rangType) {
		this.rangType = rangType;
	}

	public void setRpId(int rpId) {
		this.rpId = rpId;
	}

	public void setRpType(int rpType) {
		this.rpType = rpType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The parameter name differs from the field, so the assignment needs no this.
	 */
	public void setUAId(String exaID) {
		UAId = exaID;
	}

	public void setgId(String gId) {
		this.gId = gId;
	}
}
