/*
 * Holds an identifier string and a closed flag under the fixed WiMessage code 536871062. The flag
 * defaults to false, so a message whose setter was never called reads as open.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 对方摄像头开关状态
 */
public class CommCallVedioPush extends WiMessage {

	String mstpID;
	boolean isClosed; // true : close   false : open

	public CommCallVedioPush() {
		super(536871062);
	}

	public boolean isClosed() {
		return isClosed;
	}

	public String getMstpID() {
		return mstpID;
	}

	public void setClosed(boolean isClosed) {
		this.isClosed = isClosed;
	}

	public void setMstpID(String mstpID) {
		this.mstpID = mstpID;
	}

	@Override
	public String toString() {
		return "CallVedioPush [mstpID=" + mstpID + ", isClosed=" + isClosed + "]";
	}
}
