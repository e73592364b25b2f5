/*
 * Extends the network message with state kept only on the device: storage ids, burn-after-read
 * progress, playback and selection flags, service-group read counts and a display time string. Two
 * constructors fill the wire fields from either an app protocol wrapper or a
 * ChatMessageForNetwork, set version to 6, and turn the server's timestamp in seconds into msgTime
 * as "yyyyMMdd HH:mm:ss". getSimpleEncryptContent builds a preview from msgEncryptContent, cut to
 * a length taken from the parsed text content. equals and hashCode defer to the parent.
 */
package com.melmetec.tchat.im.message;

import android.text.TextUtils;

import com.melmetec.tchat.im.message.communicationprotocol.AppImMessageWrapper;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.im.message.communicationprotocol.TerminalProtocolMessage;
import com.melmetec.tchat.im.message.communicationprotocol.TerminalProtocolMessageContent;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.JsonTools;

import java.io.UnsupportedEncodingException;

public class ChatMessage extends ChatMessageForNetwork {

	/** 好友/群组消息界面activity path */
	public static final String CHATACTIVITY_PATH = "com.melmetec.tchats.ChatActivity";

	/**
	 * 普通单聊页面的activity path
	 */
	public static final String ORDINARY_CHAT_PATH = "com.melmetec.tchats.ChatUiActivity";

	/** 预览消息框长度 */
	public static final int MESSAGE_CONTENT_SHOW_LENGTH = 6;

	/** 提醒我的类型 */
	public static final String REMINDME = "remindme";

	/** 本地消息存储ID */
	private long localStorageId;

	private long rowId;

	/** 消息状态 */
	private int msgStatus;

	/** 消息接收者名字 */
	private String receiverName;

	/** 是否阅后即焚，0表示不是阅后即焚 */
	private int isFired;

	/** 图片阅后即焚时间,单位：s */
	private long imgFireTime;

	/** 图片阅后即焚是否已开始 */
	private boolean isFireStart = false;

	/** 图片阅后即焚图片是否删除 */
	private int isImgDel = 0;

	/** 阅后即焚图片回执是否发送，0未发送，需检查，1已发送, 3己销毁 */
	private int isFiredAck = 0;

	/** 语音或者短视频是否播放过 0未播放过，1已播放 */
	private int isArcPlayed;

	/** 明文状态信息，加密消息类型为0，本地发送的默认为0，收到的默认为2 */
	private int plaintextStatus = 2;

	/** 图片本地路径 */
	private String imagePath;

	/** 服务器上文件路径 */
	private String fileUrl;

	/** 是否被选中，群组使用 */
	private boolean isSelected;

	/** 是否多人回复 ,0单人，1多人 */
	private int isReplyed;

	/** 多人回复内容 : 用户ID,用户ID,用户ID,...,用户ID */
	private String replyContent;

	/** 本地记录消息时间 */
	private String msgTime;

	/** 服务号群组回执 */
	private int serviceGroupCount;

	/** 服务号已读底部数字显示，替换serviceGroupCount */
	private int hasreadCount;

	/** 服务号未读底部数字显示 */
	private int unreadCount;

	/** 服务号已读人UAID [{"uaId":cfff3fb1, "userId":"userId"},........]*/
	private String readers;

	/** 服务号未读人UAID [{"uaId":cfff3fb1, "userId":"userId"},........]*/
	private String unReaders;

	/** 应用uaid */
	private long appUaid;

	/** true:ChatMessageListRequest拉取的消息,false:其他接口请求得到的 */
	private boolean bListMsg = false;

	/**
	 * 消息版本号，3为老版本，4为新阅后即焚，5为增加指令类型清除、识别消息 6为应用协议消息
	 */
	private float version = 0f;

	/**
	 * Copies nothing, so version stays 0 and plaintextStatus stays 2 until the caller sets them.
	 */
	public ChatMessage() {
	}

	public long getAppUaid() {
		return appUaid;
	}

	/**
	 * Delegates to the parent, so none of the fields declared in this class are compared by this
	 * override.
	 */
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public int getHasreadCount() {
		return hasreadCount;
	}

	public String getImagePath() {
		return imagePath;
	}

	public long getImgFireTime() {
		return imgFireTime;
	}

	public int getIsArcPlayed() {
		return isArcPlayed;
	}

	public int getIsFired() {
		return isFired;
	}

	public int getIsFiredAck() {
		return isFiredAck;
	}

	public int getIsImgDel() {
		return isImgDel;
	}

	public int getIsReplyed() {
		return isReplyed;
	}

	/**
	 * 本地存储数据库的ID
	 * @return
	 */
	public long getLocalStorageId() {
		return localStorageId;
	}

	public int getMsgStatus() {
		return msgStatus;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public int getPlaintextStatus() {
		return plaintextStatus;
	}

	public String getReaders() {
		return readers;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public long getRowId() {
		return rowId;
	}

	public int getServiceGroupCount() {
		return serviceGroupCount;
	}



	/**
	 * Returns a non-empty preview only when encryptMethod is 1; every other method gives "". The
	 * cut length is the char length of the parsed text for content type 7, and the GBK byte length
	 * of that text for other types.
	 */
	public String getSimpleEncryptContent() {
		String showContent = "";
		int encryptMethod = getEncryptMethod();
		if (encryptMethod == 1) {
			if (TextUtils.isEmpty(this.messageContent)) {
				return showContent;
			}
			showContent = getMsgEncryptContent();
			// For type 7 the cut length is the char count: parsed content "hello" (5) and
			// msgEncryptContent "abcdefgh" give "abcde". If msgEncryptContent is shorter, the
			// whole of it, set just above, is kept.
			if (getMessageContentType() == 7) {
				MessageContent.TextMessageContent textMessageContent = JsonTools
						.json2BeanObject(this.messageContent,
								MessageContent.TextMessageContent.class);
				if (!TextUtils.isEmpty(messageContent) && textMessageContent != null
						&& textMessageContent.getContent() != null) {
					int len = textMessageContent.getContent().length();
					if (getMsgEncryptContent() != null && getMsgEncryptContent().length() >= len) {
						showContent = getMsgEncryptContent().substring(0,
								len);
					}
				}
			} else {
				MessageContent.TextMessageContent textMessageContent = JsonTools
						.json2BeanObject(this.messageContent,
								MessageContent.TextMessageContent.class);
				// With no encrypted text to cut, the plain parsed content is shown instead, if
				// parsing succeeded.
				if (TextUtils.isEmpty(getMsgEncryptContent())) {
					if (textMessageContent != null && textMessageContent.getContent() != null) {
						showContent = textMessageContent.getContent();
						return showContent;
					}
				}

				if (!TextUtils.isEmpty(messageContent) && textMessageContent != null
						&& textMessageContent.getContent() != null) {
					// The GBK byte count can exceed the char count. For "你好", 2 chars encode to 4
					// bytes, so up to 4 chars of msgEncryptContent are kept. If GBK is
					// unavailable, the platform default charset is used.
					int chastLen = 0;
					try {
						chastLen = textMessageContent.getContent().getBytes(
								"GBK").length;
					} catch (UnsupportedEncodingException e) {
						chastLen = textMessageContent.getContent().getBytes().length;
					}
					if (getMsgEncryptContent().length() > chastLen) {
						showContent = getMsgEncryptContent().substring(0,
								chastLen);
					} else {
						showContent = getMsgEncryptContent();
					}
				}
			}

		}
		// Guards against a null msgEncryptContent taken at the start, so callers never get null.
		return showContent != null ? showContent : "";
	}


	public String getUnReaders() {
		return unReaders;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public float getVersion() {
		return version;
	}

	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Only the value 1 counts as played; 0 and any other value read as not played.
	 */
	public boolean isArcPlayed() {
		if (isArcPlayed == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 图片阅后即焚是否已开始
	 * @return
	 */
	public boolean isFireStart() {
		return isFireStart;
	}

	/**
	 * Only the stored value 3 returns true; 0, 1, 2 and any other value return false.
	 */
	public boolean isFired() {
		if (isFired == 3) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isReplyed() {
        return isReplyed == 1;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public boolean isbListMsg() {
		return bListMsg;
	}

	/**
	 * Returns false for every message.
	 */
	public boolean checkVideoMsg(){
		return false;
	}

	public void setAppUaid(long appUaid) {
		this.appUaid = appUaid;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setFireStart(boolean isFireStart) {
		this.isFireStart = isFireStart;
	}

	public void setHasreadCount(int hasreadCount) {
		this.hasreadCount = hasreadCount;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImgFireTime(long imgFireTime) {
		this.imgFireTime = imgFireTime;
	}

	public void setIsArcPlayed(int isArcPlayed) {
		this.isArcPlayed = isArcPlayed;
	}

	public void setIsFired(int isFired) {
		this.isFired = isFired;
	}

	public void setIsFiredAck(int isFiredAck) {
		this.isFiredAck = isFiredAck;
	}

	public void setIsImgDel(int isImgDel) {
		this.isImgDel = isImgDel;
	}

	public void setIsReplyed(int isReplyed) {
		this.isReplyed = isReplyed;
	}

	public void setLocalStorageId(long localStorageId) {
		this.localStorageId = localStorageId;
	}

	public void setMsgStatus(int msgStatus) {
		this.msgStatus = msgStatus;
	}

	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}

	public void setPlaintextStatus(int plaintextStatus) {
		this.plaintextStatus = plaintextStatus;
	}

	public void setReaders(String readers) {
		this.readers = readers;
	}

	/**
	 * 设置接收者昵称(设置后聊天界面显示为“你对xx说”)
	 * @param receiverName
	 */
	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	/**
	 * 设置本地的数据地ID
	 * @param rowId
	 */
	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setServiceGroupCount(int serviceGroupCount) {
		this.serviceGroupCount = serviceGroupCount;
	}

	public void setUnReaders(String unReaders) {
		this.unReaders = unReaders;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public void setVersion(float version) {
		this.version = version;
	}

	public void setbListMsg(boolean bListMsg) {
		this.bListMsg = bListMsg;
	}

	/**
	 * Only plain type 0 content longer than 6 chars is shown, and only its last 6 chars. A 10-char
	 * content shows chars 4 to 9.
	 */
	public String toString() {

		if (getMessageContentType() == 0
				&& this.messageContent.length() > MESSAGE_CONTENT_SHOW_LENGTH) {
			return "ChatMessage [msgId= " + msgId + ", senderName = "
					+ senderName + ", msgContent = ..."
					+ messageContent.substring((messageContent.length() - 6),
							messageContent.length()) + "]";
		} else {
			return "ChatMessage [msgId= " + msgId + ", senderName = "
					+ senderName + "]";
		}
	}

	/**
	 * Messages built here get wiType 128 for personal (0) and 129 for group (1). For any other
	 * type, wiType is left as the parent's no-arg constructor set it. companyName is always "",
	 * sessionKey is "" when there is no encrypt info, and originalMessageType and replyMsgId are
	 * not copied.
	 */
	public ChatMessage(AppImMessageWrapper appMsgWrapper){
		TerminalProtocolMessageContent content = appMsgWrapper.getTerminalProtocolMessageContent();
		TerminalProtocolMessage tmessge = appMsgWrapper.getTerminalProtocolMessage();
		
		this.version = 6;
		
		if (tmessge.getMessageType() == 0) {//个人消息
			this.setWiType(128);
		} else if (tmessge.getMessageType() == 1) {//群消息
			this.setWiType(129);	
		}
		
		// The wrapper's msg id also becomes seq, and the wrapper's seq becomes createdTime. That
		// same seq is read as seconds when msgTime is formatted below.
		this.setSeq(appMsgWrapper.getMsgId());
		this.setCreatedTime(appMsgWrapper.getSeq());
		this.msgId = appMsgWrapper.getMsgId();//消息ID,发给服务器传uuid来，服务器解后转给接收方ID不变
		this.messageType = content.getMessageType();
		this.senderID = content.getSenderID();
		this.senderName = content.getSenderName();
		this.receiverID = content.getReceiverID();
		this.companyID = content.getCompanyID();
		this.companyName = "";
		this.messageContent = content.getMessageContent();
		this.messageContentType = content.getMessageContentType();
		this.encryptMethod = content.getEncryptMethod();
		this.fireReadTime = content.getFireReadTime();
		this.isForward = content.getIsForward();
		this.authorId = content.getAuthorId();
		this.authorName = content.getAuthorName();
		this.forwardTime = content.getForwardTime();
		this.isReply = content.getIsReply();
		// Uses an empty string rather than null when the protocol message carries no encrypt info.
		this.sessionKey = (tmessge.getEncryptInfo() != null) ? tmessge.getEncryptInfo().getKey() : "";
		this.messageAtType  = content.getMessageAtType();
		this.validReceivers = content.getValidReceivers();
		this.msgEncryptContent = content.getMsgEncryptContent();
		this.isSend = appMsgWrapper.getMsgDirection();
		this.chatContentData = content.getChatContentData();
		this.chatMessageType = content.getChatMessageType();
		this.msgStatus = appMsgWrapper.getMsgStatus();
		this.isReplyed = 0;
		//记录并展示消息时间是服务器传过来的时间
		this.msgTime = DateUtil.returnSecondTime(DateUtil.secondToMillisecond(appMsgWrapper.getSeq()), "yyyyMMdd HH:mm:ss");
		
		this.appUaid = 0;
	}
	/**
	 * Copies every wire field, including ret and originalMessageType, but not mstpId. Unlike the
	 * wrapper constructor, wiType is taken as is from the source rather than derived from
	 * messageType. msgTime is formatted from createdTime in seconds.
	 */
	public ChatMessage(ChatMessageForNetwork msgNetwork) {
		this.appUaid = 0;// 如果未赋值，默认为0
		
		this.version = 6;
		
		this.setWiType(msgNetwork.getWiType());
		this.setRet(msgNetwork.getRet());
		this.setSeq(msgNetwork.getSeq());
		this.setCreatedTime(msgNetwork.getCreatedTime());
		this.msgId = msgNetwork.getMsgId();// 消息ID
		this.messageType = msgNetwork.getMessageType();
		this.senderID = msgNetwork.getSenderID();
		this.senderName = msgNetwork.getSenderName();
		this.receiverID = msgNetwork.getReceiverID();
		this.companyID = msgNetwork.getCompanyID();
		this.companyName = msgNetwork.getCompanyName();
		this.messageContent = msgNetwork.getMessageContent();
		this.messageContentType = msgNetwork.getMessageContentType();
		this.encryptMethod = msgNetwork.getEncryptMethod();
		this.fireReadTime = msgNetwork.getFireReadTime();
		this.isForward = msgNetwork.getIsForward();
		this.authorId = msgNetwork.getAuthorId();
		this.authorName = msgNetwork.getAuthorName();
		this.forwardTime = msgNetwork.getForwardTime();
		this.isReply = msgNetwork.getIsReply();
		this.sessionKey = msgNetwork.getSessionKey();
		this.messageAtType = msgNetwork.getMessageAtType();
		this.validReceivers = msgNetwork.getValidReceivers();
		this.msgEncryptContent = msgNetwork.getMsgEncryptContent();
		this.isSend = msgNetwork.getIsSend();
		this.chatContentData = msgNetwork.getChatContentData();
		this.chatMessageType = msgNetwork.getChatMessageType();
		this.originalMessageType = msgNetwork.getOriginalMessageType();
		this.isReplyed = 0;
		// 记录并展示消息时间是服务器传过来的时间
		this.msgTime = DateUtil.returnSecondTime(
				DateUtil.secondToMillisecond(getCreatedTime()),
				"yyyyMMdd HH:mm:ss");
		// An empty or null reply id leaves replyMsgId unset rather than copying an empty string.
		if (!TextUtils.isEmpty(msgNetwork.getReplyMsgId())) {
			replyMsgId = msgNetwork.getReplyMsgId();
		}
	}

}
