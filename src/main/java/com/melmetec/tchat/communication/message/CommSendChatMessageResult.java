/*
 * Result with type code 4225 from sending a chat message. It carries an int result, the row id,
 * the file URL and encrypted content, the sent CommChatMessage, and the group's member version and
 * count. The base getFileId/setFileId pair is overridden to map onto messageId, so code that reads
 * a file id from a base message gets the message id for this type. All fields start empty and are
 * filled through setters.
 */
package com.melmetec.tchat.communication.message;

public class CommSendChatMessageResult extends CommBaseMessage {

	private String messageId;
	private int result;
	private long rowId;
	private String fileURL;
	private String encryptContent;
	private CommChatMessage hasSendChatMsg;
	private String groupVersion; // 群成员版本号信息
	private int groupMemberCount; // 群成员数量
	
	@Override
	public String getFileId() 
	{
		return messageId;
	}

	@Override
	public void setFileId(String messageId) {
		this.messageId = messageId;
	}

	public CommSendChatMessageResult() {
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

	public CommChatMessage getHasSendChatMsg() {
		return hasSendChatMsg;
	}

	public int getResult() {
		return result;
	}

	public long getRowId() {
		return rowId;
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

	public void setHasSendChatMsg(CommChatMessage hasSendChatMsg) {
		this.hasSendChatMsg = hasSendChatMsg;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	@Override
	public String toString() {
		// This prints hasSendChatMsg through its own toString and encryptContent in full, so one
		// log line can be long.
		return "SendChatMessageResult [messageId=" + messageId + ", result="
				+ result + ", rowId=" + rowId + ", fileURL=" + fileURL
				+ ", encryptContent=" + encryptContent + ", hasSendChatMsg="
				+ hasSendChatMsg + ", groupVersion=" + groupVersion
				+ ", groupMemberCount=" + groupMemberCount + "]";
	}

}
