/*
 * Wraps a list of chat messages as one message tagged TYPE_CHATLIST, which both constructors set.
 * The list is stored by reference, so later changes to the caller's list show through.
 */
package com.melmetec.tchat.communication.bean;

import java.util.List;

public class CommMstpChatMessageList extends CommunicationUpMessage {

	private List<CommMstpChatMessage> msgList;

	@Override
	public String toString() {
		return "MstpChatMessageList [msgList=" + msgList + "]";
	}

	public List<CommMstpChatMessage> getMsgList() {
		return msgList;
	}

	public void setMsgList(List<CommMstpChatMessage> msgList) {
		this.msgList = msgList;
	}

	public CommMstpChatMessageList(List<CommMstpChatMessage> msgList) {
		super(CommunicationUpMessage.TYPE_CHATLIST);
		this.msgList = msgList;
	}

	public CommMstpChatMessageList() {
		// Leaves msgList null until setMsgList is called, and toString then prints "null".
		super(CommunicationUpMessage.TYPE_CHATLIST);
	}

}
