/*
 * Holds the reply to a receive-type change: a single group version, which stays 0 until
 * setGroupVersion is called.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class SetMsgReceiveTypeResult extends WiMessage{
	private int groupVersion;
	
	public SetMsgReceiveTypeResult(){
		super(268437257);
	}

	public int getGroupVersion() {
		return groupVersion;
	}

	public void setGroupVersion(int version) {
		this.groupVersion = version;
	}

	@Override
	public String toString() {
		return "SetMsgReceiveTypeResult [groupVersion=" + groupVersion + "]";
	}
}
