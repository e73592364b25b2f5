/*
 * Holds the @-mention state of a conversation: atType with the codes listed below, atValue and
 * atMsgId for the related message ids, and atIsShow for whether an @-all marker is shown. Its
 * atType codes 1–3 follow messageAtType in ChatMessageForNetwork, but 0 here means a new message
 * rather than unset.
 */
package com.melmetec.tchat.im.message;

public class ConversationAt {
	/* @类型 0：新消息 1：被人@ 2:有人@所有人 3:被人@并且有人@所有人 */
	private int atType;
	/* @值：msgid */
	private String atValue;
	/* 被@的消息Msgid */
	private String atMsgId;
	/* 0:不显示@所有 1:显示@所有 */
	private int atIsShow;

	public int getAtIsShow() {
		return atIsShow;
	}

	public String getAtMsgId() {
		return atMsgId;
	}

	public int getAtType() {
		return atType;
	}

	public String getAtValue() {
		return atValue;
	}

	public void setAtIsShow(int atIsShow) {
		this.atIsShow = atIsShow;
	}

	public void setAtMsgId(String atMsgId) {
		this.atMsgId = atMsgId;
	}

	public void setAtType(int atType) {
		this.atType = atType;
	}

	public void setAtValue(String atValue) {
		this.atValue = atValue;
	}

	public String toString() {
		return "ConversationAt [atType=" + atType + ", atValue=" + atValue
				+ ", atMsgId=" + atMsgId + ", atIsShow=" + atIsShow + "]";
	}
}
