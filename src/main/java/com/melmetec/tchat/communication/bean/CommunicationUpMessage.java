/*
 * Base class that keeps one int type code. Each subclass passes one of the TYPE_ constants to the
 * one-argument constructor to tell its instances apart.
 */
package com.melmetec.tchat.communication.bean;

/**
 * 主动触发的信息，主要用于上层业务处理
 * 
 * 
 */
public class CommunicationUpMessage {

	public final static int TYPE_RESPONSE = 1;
	public final static int TYPE_PUSH = 2;
	public final static int TYPE_CHAT = 3;
	public final static int TYPE_CHATLIST = 4;
	public final static int TYPE_WIMSG = 5;

	private int commMsgtype;

	@Override
	public String toString() {
		return "CommunicationUpMessage{" +
				"commMsgtype=" + commMsgtype +
				'}';
	}

	public int getCommMsgtype() {
		return commMsgtype;
	}

	public void setCommMsgtype(int commMsgtype) {
		this.commMsgtype = commMsgtype;
	}

	public CommunicationUpMessage(int commMsgtype) {
		this.commMsgtype = commMsgtype;
	}

	/**
	 * Leaves commMsgtype at 0, which matches none of the constants, until setCommMsgtype is
	 * called.
	 */
	public CommunicationUpMessage() {
	}

	
}
