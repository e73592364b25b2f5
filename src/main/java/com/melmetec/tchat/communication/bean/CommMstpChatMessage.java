/*
 * Holds one chat message as a mutable bean. It carries the raw payload with its transport
 * attributes (version, key, encryption method, zip flag, command), header fields such as sequence,
 * sender, receiver and the two type codes, and body fields such as the message ID and timestamp.
 * The constructor tags the instance with the parent's chat type code. A single int status records
 * the decryption outcome and starts as success. The three is* checks each compare that status with
 * one of the constants.
 */
package com.melmetec.tchat.communication.bean;

/**
 * 应用通用信息类型，上行消息日志类型
 * 
 * 
 */
public class CommMstpChatMessage extends CommunicationUpMessage {

	/**
	 * Status codes kept in decryptStatus. Only these three values are recognised by isDecryptOk,
	 * isVersionError and isDecryptError.
	 */
	public final static int DECRYPT_OK = 0;
	public final static int VERSION_ERROR = -1;
	public final static int DECRYPT_ERROR = -2;

	private String data;
	private float msgVersion;
	private String key;
	private int encryptMethod;
	/**
	 * Starts as DECRYPT_OK, so a message whose status is never set still reports as decrypted
	 * successfully.
	 */
	private int decryptStatus = DECRYPT_OK; // -1版本错误 -2解密失败
	private int zip;
	private String cmd;

	/****** MESSAGE_HEAD::Start ***********/
	// 业务请求事务ID
	private String seq;
	// 发送者
	private String sender;
	// 接收者
	private String receiver;
	// 消息类型
	private int messageType;
	// 消息内容类型
	private int messageContentType;
	// 媒体文件ID
	private String fileId;

	/****** MESSAGE_HEAD::end ***********/

	/****** MESSAGE_BODY::Start **************/
	// 本地存储ID
	private long localStorageId;

	private String msgId;

	/**
	 * Held as a long and printed as a raw number by toString, with no formatting applied.
	 */
	private long timeStamp;// 消息生成时间

	/****** MESSAGE_BODY::End **************/

	private String thumbUrl;// 消息附带的缩略图,下载地址
	/**
	 * A plain string, set and read only through its accessors, with no parsing here.
	 */
	private String groupVersion;
	private int groupMemberCount;

	private String companyID;// 企业ID

	@Override
	public String toString() {
		// Prints data and key in full but leaves out thumbUrl and companyID, so those two fields
		// never appear in this string.
		return "CommMstpChatMessage [data=" + data + ", msgVersion=" + msgVersion + ", key=" + key + ", encryptMethod="
				+ encryptMethod + ", decryptStatus=" + decryptStatus + ", zip=" + zip + ", cmd=" + cmd + ", seq=" + seq
				+ ", sender=" + sender + ", receiver=" + receiver + ", messageType=" + messageType
				+ ", messageContentType=" + messageContentType + ", fileId=" + fileId + ", localStorageId="
				+ localStorageId + ", msgId=" + msgId + ", timeStamp=" + timeStamp + ", groupVersion=" + groupVersion
				+ ", groupMemberCount=" + groupMemberCount + "]";
	}

	public CommMstpChatMessage() {
		// Fixes the inherited type code to TYPE_CHAT (3), although the inherited setter can still
		// change it afterwards.
		super(CommunicationUpMessage.TYPE_CHAT);

	}

	public String getCmd() {
		return cmd;
	}

	public String getCompanyID() {
		return companyID;
	}

	public String getData() {
		return data;
	}

	public int getDecryptStatus() {
		return decryptStatus;
	}

	public int getEncryptMethod() {
		return encryptMethod;
	}

	public String getFileId() {
		return fileId;
	}

	public int getGroupMemberCount() {
		return groupMemberCount;
	}

	public String getGroupVersion() {
		return groupVersion;
	}

	public String getKey() {
		return key;
	}

	public long getLocalStorageId() {
		return localStorageId;
	}

	public int getMessageContentType() {
		return messageContentType;
	}

	public int getMessageType() {
		return messageType;
	}

	public String getMsgId() {
		return msgId;
	}

	public float getMsgVersion() {
		return msgVersion;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getSender() {
		return sender;
	}

	public String getSeq() {
		return seq;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public int getZip() {
		return zip;
	}

	/**
	 * Suppose the status is set to 5, a value outside the three constants: this check and the
	 * other two all return false.
	 */
	public boolean isDecryptError() {
		return DECRYPT_ERROR == decryptStatus;
	}

	public boolean isDecryptOk() {
		return decryptStatus == DECRYPT_OK;
	}

	public boolean isVersionError() {
		return VERSION_ERROR == decryptStatus;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * Takes any int with no range check. Pass one of the three constants for the is* checks to
	 * mean anything.
	 */
	public void setDecryptStatus(int decryptStatus) {
		this.decryptStatus = decryptStatus;
	}

	public void setEncryptMethod(int encryptMethod) {
		this.encryptMethod = encryptMethod;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setGroupMemberCount(int groupMemberCount) {
		this.groupMemberCount = groupMemberCount;
	}

	public void setGroupVersion(String groupVersion) {
		this.groupVersion = groupVersion;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setLocalStorageId(long localStorageId) {
		this.localStorageId = localStorageId;
	}

	public void setMessageContentType(int messageContentType) {
		this.messageContentType = messageContentType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMsgVersion(float msgVersion) {
		this.msgVersion = msgVersion;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setZip(int zip) {
		this.zip = zip;
	}

}
