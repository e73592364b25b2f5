/*
 * Carries the fields of a chat message as sent over the network: ids, sender and receiver,
 * content, encryption and burn settings, forwarding, @-mentions and extra content data.
 * doSetMessageType keeps messageType and the WiMessage type in step, mapping 0 to 128 and 1 to
 * 129; both setMessageType and the int constructor go through it. The no-arg and int constructors
 * default chatMessageType to normal. The copy constructor is used for forwarding and copies only
 * content and forward metadata. setValidReceivers stores empty input as null.
 */
package com.melmetec.tchat.im.message;

import android.text.TextUtils;

import com.melmetec.tchat.message.WiMessage;

public class ChatMessageForNetwork extends WiMessage {

	/** 单聊为uaid,群聊为群ID */
	protected String msgId;// 消息ID
	/** 消息类型：{单聊=0，群组消息=1} */
	protected int messageType;
	/** 发送方ID */
	protected String senderID;
	/** 发送方名称 */
	protected String senderName;
	/** 接受方ID */
	protected String receiverID;
	/** 接收方公司ID */
	protected String companyID;
	/** 接收方公司名称 */
	protected String companyName;
	/**
	 * 消息内容的实际内容(字符串)(base64编码，不是加密)
	 */
	protected String messageContent;

	/**
	 * 消息内容的类型 文本消息内容=1 图片消息=2 语音消息=3 文件消息=4 APP私有消息=5 群公告=6 短视频消息=17
	 * 多文件发送消息=18 名片消息=19
	 */
	protected int messageContentType;

	/** 加密方式 HSTP_MSG_ENCRYPT_METHOD_NO HSTP_MSG_ENCRYPT_METHOD_SS */
	protected int encryptMethod;

	/** 阅后即焚时间，类型为EN_MSG_ENCRYPT_METHOD_FIRED=4时有效，-1表示无限制 */
	protected int fireReadTime;

	/** 此消息是否为转发消息：不是＝0;是＝1； */
	protected int isForward;

	/** 如果isForward=1， 此项为文章撰写人ID； */
	protected String authorId;

	/** 文章撰写人姓名 */
	protected String authorName;

	/** 转发时间：\"yyyy-MM-dd HH:mm:ss\" */
	protected String forwardTime;

	// 是否是回复消息 是：1 否：0 默认为0
	protected int isReply;

	/**
	 * 当messageType=0时，为个人的sessionKey
	 * 个人或群组 sessionKey(使用1024-bit 公钥加密，base64编码)， 群组以RSA、DES3两种算法发两次
	 */
	protected String sessionKey;

	/** 会话@类型, 0.未设置 1.有人@我 2.有@所有人 3.有人@我和有@所有人 */
	protected int messageAtType;

	/**
	 * 群组成员有效接收者列表 (字符串数组) JSON(例如： \"['80000000','00000023','00000034']\") (和allReceiverUaids是否需要区分)
	 */
	protected String validReceivers;

	/**
	 * 单聊为msgId的uaid（即以<messageBody>为内容的《消息报文体》的uadId），
	 * 群组被@用户的<messageBody>的uadId（该群组内当前在线用户，和allReceiverUaids是否需要区分）
	 * (个人消息体加密则不存在）msgEncryptContent用sessionKey加密，base64编码
	 */
	protected String msgEncryptContent;

	// 是否是发送的 1为自己发送 0为接收
	protected int isSend;

	/**
	 * 消息内容数据：当messageType=1(群组消息)， messageContentType=6(群公告)：
	 * chatContentData内为群公告消息类型(chatContentDataType=1)所携带的 json数据,对应结构体为：
	 * typedef struct hstp_grpchat_announcement_t { char * strSender;
	 * \/\/发公告的成员id char * strSenderName; \/\/发公告的成员名称 char * strContent;
	 * \/\/群公告内容 char * strTime; \/\/群公成时间,格式为 \"yyyy-MM-dd hh:mm:ss\" }
	 * 当messageContentType=17(短视频消息)，chatContentData为短视频分享详情 ShortVideoDetails
	 * 当messageContentType=18(多消息发送消息)，chatContentData为多消息发送分组 ForwardChatRecord
	 */
	protected String chatContentData;
	/**
	 * 消息类型：普通消息（1），上下文消息（2）
	 */
	protected int chatMessageType;
	/**
	 * 当messageContentType=2(图片消息)是原始图片类型 0：未知类型 1: JPG/JPEG 92：GIF
	 */
	protected int originalMessageType;

	/**
	 * 回复原消息MsgId 多消息合并后引用原消息MsgId
	 */
	protected String replyMsgId;

	/**
	 *
	 * 获取MSTP服务器下发消息ID
	 *
	 * @return
	 */
	public String getMstpId() {
		return mstpId;
	}

	/**
	 *
	 * 设置MSTP服务器下发消息ID
	 *
	 * @param mstpId
	 */
	public void setMstpId(String mstpId) {
		this.mstpId = mstpId;
	}

	/**
	 * Null until setMstpId is called; the constructors do not fill it.
	 */
	protected String mstpId;// MSTP服务器下发消息id

	/**
	 * Values for chatMessageType: 1 is a normal message, 2 a context message.
	 */
	public static class ChatMessageType{
		/*普通消息*/
		public static final int CHAT_MESSAGE_TYPE_NOMAL = 1;
		/*上下文消息*/
		public static final int CHAT_MESSAGE_TYPE_CONTEXT = 2;
	}

	/**
	 * Values other than 0 and 1 are stored in messageType but leave wiType unchanged.
	 */
	private void doSetMessageType(int messageType){
		this.messageType = messageType;
		if(messageType == 0){
			this.setWiType(128);
		}else if(messageType == 1){
			this.setWiType(129);
		}	
	}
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

	public String getCompanyName() {
		return companyName;
	}

	public int getEncryptMethod() {
		return encryptMethod;
	}

	/**
	 * 获取阅后即焚时间，类型为BURN_AFTER_READ_TYPE_FIRED=4时有效，-1表示无限制
	 * 0表示小图无法查看(可以查看图片)，其他消息类型无法查看消息内容
	 * @return
	 */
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

	/**
	 * 是否发送
	 * @return
	 */
	public int getIsSend() {
		return isSend;
	}

	/**
	 * @return the messageAtType
	 */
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

	/**
	 *
	 * 获取消息ID:单聊为uaid,群聊为群ID
	 *
	 * @return
	 */
	public String getMsgId() {
		return msgId;
	}

	public int getOriginalMessageType() {
		return originalMessageType;
	}

	public String getReceiverID() {
		return receiverID;
	}

	public String getReplyMsgId() {
		return replyMsgId;
	}

	public String getSenderID() {
		return senderID;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getValidReceivers() {
		return validReceivers;
	}

	/**
	 * 是否为阅后即焚消息
	 *
	 * @return
	 */
	public boolean isFireMsg() {
		// Only encryptMethod 4 marks a burn-after-read message.
		if (encryptMethod == 4) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 是否为群组消息
	 * @return
	 */
	public boolean isGroupMsg() {
		return messageType == 1;
	}
	/**
	 * 消息是否为发送的
	 *
	 * @return
	 */
	public boolean isSendMsg() {
		// Only isSend == 1 counts as sent by this user; 0 or any other value reads as received.
		return isSend == 1;
	}
	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	/**
	 * 设置chatContentData
	 * @param chatContentData
	 */
	public void setChatContentData(String chatContentData) {
		this.chatContentData = chatContentData;
	}

	public void setChatMessageType(int chatMessageType) {
		this.chatMessageType = chatMessageType;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setEncryptMethod(int encryptMethod) {
		this.encryptMethod = encryptMethod;
	}

	/**
	 * 设置阅后即焚时间，类型为EN_MSG_ENCRYPT_METHOD_FIRED=4时有效，-1表示无限制
	 * 0表示小图无法查看(可以查看图片)，其他消息类型无法查看消息内容
	 * @param fireReadTime
	 */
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

	public void setIsSend(int isSend) {
		this.isSend = isSend;
	}

	/**
	 * @param messageAtType
	 *            the messageAtType to set
	 */
	public void setMessageAtType(int messageAtType) {
		this.messageAtType = messageAtType;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public void setMessageContentType(int messageContentType) {
		this.messageContentType = messageContentType;
	}

	/**
	 * Routed through doSetMessageType so wiType follows the new type.
	 */
	public void setMessageType(int messageType) {
		doSetMessageType(messageType);			
	}

	public void setMsgEncryptContent(String msgEncryptContent) {
		this.msgEncryptContent = msgEncryptContent;
	}

	/**
	 *
	 * 设置消息ID
	 *
	 * @param msgId
	 */
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setOriginalMessageType(int originalMessageType) {
		this.originalMessageType = originalMessageType;
	}

	public void setReceiverID(String receiverID) {
		this.receiverID = receiverID;
	}

	public void setReplyMsgId(String replyMsgId) {
		this.replyMsgId = replyMsgId;
	}

	public void setSenderID(String senderID) {
		this.senderID = senderID;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	/**
	 * @param validReceivers
	 *            the validReceivers to set
	 */
	public void setValidReceivers(String validReceivers) {
		// Empty and null input both store null, so callers need to check for null only, not for an
		// empty string.
		if (TextUtils.isEmpty(validReceivers)) {
			this.validReceivers = null;
		} else {
			this.validReceivers = validReceivers;
		}
	}

	public String toString() {
		return "ChatMessageForNetwork [msgId=" + msgId + ", messageType="
				+ messageType + ", messageContentType=" + messageContentType
				+ ", chatContentData=" + chatContentData + ", chatMessageType="
				+ chatMessageType + "]";
	}

	/**
	 * Uses WiMessage's no-arg constructor, so for types other than 0 and 1 wiType is whatever that
	 * constructor sets.
	 */
	public ChatMessageForNetwork(int messageType) {
		doSetMessageType(messageType);
		this.chatMessageType = ChatMessageType.CHAT_MESSAGE_TYPE_NOMAL;
	}

	public ChatMessageForNetwork() {
		super(128);
		this.chatMessageType = ChatMessageType.CHAT_MESSAGE_TYPE_NOMAL;
	}

	/**
	 * 转发消息 注意：不同的消息类型有不同的属性
	 * @param chatMessage
	 */
	public ChatMessageForNetwork(ChatMessageForNetwork chatMessage) {
		// Sender, receiver, ids, encryption, sessionKey and chatMessageType are not copied, so
		// chatMessageType stays 0 here. The final doSetMessageType(0) overrides the copied
		// messageType: a group source (1) becomes a single chat with wiType 128.
		super(128);
		// 以下参数可以不重新生成
		this.messageContent = chatMessage.messageContent;
		this.messageType = chatMessage.messageType;
		this.messageContentType = chatMessage.messageContentType;
		this.isForward = chatMessage.isForward;
		this.authorId = chatMessage.authorId;
		this.authorName = chatMessage.authorName;
		this.forwardTime = chatMessage.forwardTime;
		doSetMessageType(0);
	}

}
