/*
 * Wraps a list of status-change messages under WiMessage code 8322; the setter stores the list
 * reference as given.
 */
package com.melmetec.tchat.im.message.deprecatedmessage;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class ReceiveMsgStatusChangeList extends WiMessage{
	
	private List<ReceiveMsgStatusChange> msgList;
	
	
	public ReceiveMsgStatusChangeList() {
		super(8322);
	}

	public List<ReceiveMsgStatusChange> getMsgList() {
		return msgList;
	}

	public void setMsgList(List<ReceiveMsgStatusChange> msgList) {
		this.msgList = msgList;
	}

	@Override
	public String toString() {
		// Always returns an empty string, so logging this object shows nothing of the list.
		return "";
	}
}
