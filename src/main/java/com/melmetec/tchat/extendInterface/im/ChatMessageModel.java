/*
 * Plain model of one chat message that IMExtProvider receives when it builds preview text,
 * long-press menus and custom chat rows. It holds the direction, sender and receiver ids, two int
 * type codes, a long creation time, the message id, sender and company names, and the content
 * string. Fields are protected, so subclasses can read and write them directly without the
 * accessors. No validation or defaults are applied, so strings stay null, the ints stay 0 and
 * isSend stays false until set.
 */
package com.melmetec.tchat.extendInterface.im;

/**
 * 即时消息基本对象属性
 */
public class ChatMessageModel {

	//发送接收消息
	protected boolean isSend;
	
	//发送人id
	protected String senderID;
	
	//接收人id
	protected String receiverID;
	
	// 消息类型
	protected int messageType;

	// 消息内容类型
	protected int messageContentType;
	
	//消息时间
	protected long msgCreateTime;
	
	//原始消息id
	protected String msgId;
	
	//发送人名称
	protected String senderName;
	
	//发送人昵称
	protected String nickName;
	
	//企业id
	protected String companyID;
	
	//企业
	protected String companyName;
	
	//消息详细内容
	protected String messageContent;

	public String getCompanyID() {
		return companyID;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getMessageContent() {
		return messageContent;
	}

	/**
	 * The content-type code is kept apart from messageType, and the two are set independently; no
	 * values for either are defined in this class.
	 */
	public int getMessageContentType() {
		return messageContentType;
	}

	public int getMessageType() {
		return messageType;
	}

	public long getMsgCreateTime() {
		return msgCreateTime;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getNickName() {
		return nickName;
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
	
	/**
	 * The boolean field uses the is-prefix in its own name, so its getter is isSend() and its
	 * setter is setSend(boolean).
	 */
	public boolean isSend(){
		return isSend;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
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

	public void setMsgCreateTime(long msgCreateTime) {
		this.msgCreateTime = msgCreateTime;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setReceiverID(String receiverID) {
		this.receiverID = receiverID;
	}
	
	public void setSend(boolean isSend){
		this.isSend = isSend;
	}

	public void setSenderID(String senderID) {
		this.senderID = senderID;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
}
