/*
 * The reply to sending a chat message. It passes a fixed integer code to WiMessage and carries the
 * result code, group details, a file URL, encrypted content and a row id. The message id is kept
 * in a local field that is reached through the getWiMsgId and setWiMsgId overrides.
 */
package com.melmetec.tchat.im.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 聊天消息发送返回结果
 * 
 */
public class SendChatMessageResult extends WiMessage {

	private String messageId;

	private int result;

	private String groupVersion;

	private int groupMemberCount;
	/**
	 * Holds a reference to the ChatMessage that was sent, exactly as passed to the setter.
	 */
	private ChatMessage hasSendChatMsg;
	private String fileURL;

	private String encryptContent;

	public SendChatMessageResult() {
		super(4225);
	}

	public String getEncryptContent() {
		return encryptContent;
	}

	public String getFileURL() {
		return fileURL;
	}

	public int getGroupMemberCount() {
		return groupMemberCount;
	}

	public String getGroupVersion() {
		return groupVersion;
	}

	public ChatMessage getHasSendChatMsg() {
		return hasSendChatMsg;
	}

	public int getResult() {
		return result;
	}

	/**
	 * Declared among the getters but is an ordinary instance field, defaulting to 0 until setRowId
	 * is called.
	 */
	private long rowId;

	public long getRowId() {
		return rowId;
	}

	@Override
	public String getWiMsgId() {
		return messageId;
	}

	public void setEncryptContent(String encryptContent) {
		this.encryptContent = encryptContent;
	}

	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}

	public void setGroupMemberCount(int groupMemberCount) {
		this.groupMemberCount = groupMemberCount;
	}

	public void setGroupVersion(String groupVersion) {
		this.groupVersion = groupVersion;
	}

	public void setHasSendChatMsg(ChatMessage hasSendChatMsg) {
		this.hasSendChatMsg = hasSendChatMsg;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	@Override
	public void setWiMsgId(String messageId) {
		this.messageId = messageId;
	}

	@Override
	public String toString() {
		// Only the id, result and group fields are printed, not the file URL, encrypted content,
		// row id or sent message.
		return "SendChatMessageResult [messageId=" + messageId + ", result=" + result + ", groupVersion=" + groupVersion
				+ ", groupMemberCount=" + groupMemberCount + "]";
	}

}
