/*
 * Carries the inner content of a protocol message as a mutable bean. It holds sender, receiver and
 * display name, the message text and its content-type code, encryption and burn-after-reading
 * settings, forward and reply details, @-mention data, encrypted content, context-bubble chat data
 * and company id. Values pass through the setters unchanged, except validReceivers, where an empty
 * string is stored as null. Fields are protected, so subclasses can write them directly and bypass
 * that step. The nested classes give the int codes used for chatMessageType and messageAtType.
 */
package com.melmetec.tchat.im.message.communicationprotocol;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 终端支撑协议消息内容封装层
 *
 */
@SuppressWarnings("unused")
public class TerminalProtocolMessageContent{

	/**
	 * Sender and receiver ids are strings here, unlike the long ids in TerminalProtocolMessage, so
	 * converting between the two beans needs an explicit parse or format.
	 */
	protected int messageType;
	protected String senderID;
	protected String senderName;
	protected String receiverID;
	
	/**
	 * The plain content lives here, while encrypted content is kept apart in msgEncryptContent;
	 * both can be set at once, and nothing in this class keeps them in step.
	 */
	protected String messageContent;//消息内容
	//消息内容类型,TerminalProtocolMessage.MsgContentType
	protected int messageContentType;
	//加密类型
	protected int encryptMethod;
	//阅后即焚:阅读时间
	protected int fireReadTime;
	//是否转发消息
	protected int isForward;
	//原消息作者Id
	protected String authorId;
	//原消息作者名称
	protected String authorName;
	//原消息转发时间
	protected String forwardTime;
	//是否回复
	protected int isReply;
	//AT类型,ChatMessageATType
	protected int messageAtType;
	//AT类型时有效数据
	protected String validReceivers;
	//加密消息内容
	protected String msgEncryptContent;
	//吐泡聊天数据
	protected String chatContentData;
	//吐泡聊天类型
	protected int chatMessageType;
	//公司id
	protected String companyID;

	public String getAuthorId() {
		return authorId;
	}
	public String getAuthorName() {
		return authorName;
	}
	public String getChatContentData() {
		return chatContentData;
	}
	public int getChatMessageType() {
		return chatMessageType;
	}
	public String getCompanyID() {
		return companyID;
	}
	public int getEncryptMethod() {
		return encryptMethod;
	}
	public int getFireReadTime() {
		return fireReadTime;
	}
	public String getForwardTime() {
		return forwardTime;
	}
	public int getIsForward() {
		return isForward;
	}
	public int getIsReply() {
		return isReply;
	}
	public int getMessageAtType() {
		return messageAtType;
	}
	public String getMessageContent() {
		return messageContent;
	}
	public int getMessageContentType() {
		return messageContentType;
	}
	public int getMessageType() {
		return messageType;
	}
	public String getMsgEncryptContent() {
		return msgEncryptContent;
	}
	public String getReceiverID() {
		return receiverID;
	}
	public String getSenderID() {
		return senderID;
	}
	public String getSenderName() {
		return senderName;
	}
	public String getValidReceivers() {
		return validReceivers;
	}
	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}
	public void setChatContentData(String chatContentData) {
		this.chatContentData = chatContentData;
	}
	public void setChatMessageType(int chatMessageType) {
		this.chatMessageType = chatMessageType;
	}
	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}
	public void setEncryptMethod(int encryptMethod) {
		this.encryptMethod = encryptMethod;
	}
	public void setFireReadTime(int fireReadTime) {
		this.fireReadTime = fireReadTime;
	}
	public void setForwardTime(String forwardTime) {
		this.forwardTime = forwardTime;
	}
	public void setIsForward(int isForward) {
		this.isForward = isForward;
	}
	public void setIsReply(int isReply) {
		this.isReply = isReply;
	}
	public void setMessageAtType(int messageAtType) {
		this.messageAtType = messageAtType;
	}
	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}
	public void setMessageContentType(int messageContentType) {
		this.messageContentType = messageContentType;
	}
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	public void setMsgEncryptContent(String msgEncryptContent) {
		this.msgEncryptContent = msgEncryptContent;
	}
	public void setReceiverID(String receiverID) {
		this.receiverID = receiverID;
	}
	public void setSenderID(String senderID) {
		this.senderID = senderID;
	}
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
	public void setValidReceivers(String validReceivers) {
		// TextUtils.isEmpty is true for null and for a zero-length string, so "" and null are both
		// stored as null, while a string of spaces such as " " is kept as is. After this setter,
		// getValidReceivers therefore returns null rather than an empty string.
		if(TextUtils.isEmpty(validReceivers)){
			this.validReceivers = null;
		}else{
			this.validReceivers = validReceivers;
		}
	}

	/**
	 * 吐泡消息类型
	 */
	public static class ChatMessageType {

		// 普通消息
		public static final int CHAT_MESSAGE_TYPE_NOMAL = 1;
		// 文本+控件
		public static final int CHAT_MESSAGE_TYPE_CONTEXT = 2;

		/**
		 * Source-only retention: the annotation marks ints as chat-message types in source and has
		 * no run-time effect.
		 */
		@Retention(RetentionPolicy.SOURCE)
		public @interface CHAT_MSG_TYPE {}
	}

	/**
	 * Zero is the no-@ code, which matches the default value messageAtType has when it is never
	 * set.
	 */
	public static class ChatMessageATType {
		public static final int CHAT_MESSAGEA_NONE_AT_TYPE = 0;
		public static final int CHAT_MESSAGE_AT_NORMAL_TYPE = 1;
		public static final int CHAT_MESSAGE_AT_ENCRYPT_TYPE = 2;
		public static final int CHAT_MESSAGE_AT_ALERT_TYPE = 3;
	}

	/**
	 * Prints every field; unset strings appear as the text null, for example
	 * validReceivers='null'.
	 */
	@Override
	public String toString() {
		return "TerminalProtocolMessageContent{" +
				"messageType=" + messageType +
				", senderID=" + senderID +
				", senderName='" + senderName + '\'' +
				", receiverID=" + receiverID +
				", " +
				", messageContent='" + messageContent + '\'' +
				", messageContentType=" + messageContentType +
				", encryptMethod=" + encryptMethod +
				", fireReadTime=" + fireReadTime +
				", isForward=" + isForward +
				", authorId=" + authorId +
				", authorName='" + authorName + '\'' +
				", forwardTime='" + forwardTime + '\'' +
				", isReply=" + isReply +
				", messageAtType=" + messageAtType +
				", validReceivers='" + validReceivers + '\'' +
				", msgEncryptContent='" + msgEncryptContent + '\'' +
				", chatContentData='" + chatContentData + '\'' +
				", chatMessageType=" + chatMessageType +
				'}';
	}
}
