/*
 * Pairs a list of chat messages with a separate total count. The total is stored as given, and
 * nothing here computes it or checks it against the list's size.
 */
package com.melmetec.tchat.im.message;

import java.util.ArrayList;

public class DisGroupChatMsgInfo {

	/**
	 * The reference passed in is kept, not copied, so changes the caller makes to the list show up
	 * here. It is null after the no-argument constructor.
	 */
	private ArrayList<ChatMessage> dataList ;
	private int total ;
	
	public DisGroupChatMsgInfo(ArrayList<ChatMessage> dataList, int total) {
		super();
		this.dataList = dataList;
		this.total = total;
	}
	
	
	public ArrayList<ChatMessage> getDataList() {
		return dataList;
	}
	public int getTotal() {
		return total;
	}
	public void setDataList(ArrayList<ChatMessage> dataList) {
		this.dataList = dataList;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	@Override
	public String toString() {
		return "DisGroupChatMsgInfo [dataList=" + dataList + ", total="
				+ total + "]";
	}
	
	public DisGroupChatMsgInfo(){
	}
}
