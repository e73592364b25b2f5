/*
 * Incoming message of type 0x20000613 holding a list of CpyList entries. The setter keeps the
 * caller's list reference, and toString prints the list through ArrayList's own toString.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**
 * 机构列表配置更新
 * 
 * @ClassName: ReceiveCpyListUpdate
 * 
 */
public class ReceiveCpyListUpdate extends WiMessage {

	/* 机构列表 */
	private ArrayList<CpyList> cpyList;

	public ReceiveCpyListUpdate() {
		super(0x20000613); // 对应于收到的系统消息
	}

	public ArrayList<CpyList> getCpyList() {
		return cpyList;
	}

	public void setCpyList(ArrayList<CpyList> cpyList) {
		this.cpyList = cpyList;
	}

	@Override
	public String toString() {
		return "ReceiveCpyListUpdate [cpyList=" + cpyList + "]";
	}

}
