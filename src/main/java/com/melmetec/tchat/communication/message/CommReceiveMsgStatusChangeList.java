/*
 * Batch notice with type code 8322 wrapping a list of CommReceiveMsgStatusChange entries. The list
 * is kept by reference and stays null until setMsgList is called.
 */
package com.melmetec.tchat.communication.message;

import java.util.List;

/**
 * 接收消息状态的变更通知列表
 * 
 */
public class CommReceiveMsgStatusChangeList extends CommBaseMessage {
	private List<CommReceiveMsgStatusChange> msgList;

	public CommReceiveMsgStatusChangeList() {
		super(8322);
	}

	public List<CommReceiveMsgStatusChange> getMsgList() {
		return msgList;
	}

	public void setMsgList(List<CommReceiveMsgStatusChange> msgList) {
		this.msgList = msgList;
	}

	@Override
	public String toString() {
		return "ReceiveMsgStatusChangeList [msgList=" + msgList + "]";
	}

}
