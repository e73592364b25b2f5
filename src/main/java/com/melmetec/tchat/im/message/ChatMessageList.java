/*
 * Wraps a list of ChatMessage under wiType 536871047, with ret preset to "0". toString joins each
 * message's own toString with ";", so the list must be set before it is called.
 */
package com.melmetec.tchat.im.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class ChatMessageList extends WiMessage {
	
	private ArrayList<ChatMessage> chatMessageList;

	public ArrayList<ChatMessage> getChatMessageList() {
		return chatMessageList;
	}

	public void setChatMessageList(ArrayList<ChatMessage> chatMessageList) {
		this.chatMessageList = chatMessageList;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for(ChatMessage cm : chatMessageList){
			sb.append(cm.toString() + ";");
		}
		return sb.toString();
	}

	public ChatMessageList() {
		// The list is not created here and stays null until setChatMessageList is called.
		super(536871047);
		this.setRet("0");
	}

}
