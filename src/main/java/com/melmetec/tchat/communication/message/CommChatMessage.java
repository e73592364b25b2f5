/*
 * Display-side chat message. The constructor copies the header and every content field from a
 * CommChatMessageForNetwork, then adds local state such as read counts, status, burn-after-reading
 * flags and storage ids, which are set later through setters. It also formats msgTime from the
 * copied creation time and sets version to 6.0. getSimpleEncryptContent builds a shortened
 * encrypted preview by parsing messageContent as JSON. The nested classes hold the integer codes
 * used for status, reply, direction, forwarding, mode and content type.
 */
package com.melmetec.tchat.communication.message;

import android.text.TextUtils;

import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.JsonTools;

import java.io.UnsupportedEncodingException;

/**
 * 服务器传过来 ， 信息显示到页面 的一个bean
 * 
 */
public class CommChatMessage extends CommChatMessageForNetwork {

	// 只本地用
	private boolean bListMsg = false;

	private long rowId;// 本地数据库row 标识
	private String receiverName;// 接受人名称
	private String msgTime;// 消息发送时间
	private int unreadCount;// 未读消息人数
	private int msgStatus;// 消息状态
	private int serviceGroupCount;// 群发消息送达群成员的人数
	private String readers;// 已读列表
	private int hasreadCount;// 已读人数
	private long imgFireTime;

	private String fileUrl;// 内容为文件的处理
	private int isFired; // 0 未被处理 ;1被处理过
	private int isFiredAck; // 阅后即焚接口回调是否成功
	private int isImgDel;// 图片已被删除 1真 0假
	private boolean isFireStart = false;// 消息详情页面，已阅读标志（是否准备开始销毁），针对阅后即焚
	private int plaintextStatus = 2;
	// 语音消息已被播放
	private int isArcPlayed;// 已被播放过的语音消息

	// 本地使用的ARC 回复标识
	private int isReplyed;
	private long localStorageId;

	/**
	 * The only constructor overwrites this with 6.0F, so 0 is seen only if setVersion stores it
	 * later.
	 */
	private float version = 0;

	// 本地消息（需要展示+处理）
	public CommChatMessage(CommChatMessageForNetwork wiMessage) {
		// The header values copied below replace whatever the parent constructor set for type,
		// ret, seq and created time.
		super();

		// Fixed version for every message built through this constructor, whatever the source
		// carried.
		this.version = 6.0F;

		// 基类消息体
		this.setWiType(wiMessage.getWiType());
		this.setRet(wiMessage.getRet());
		this.setSeq(wiMessage.getSeq());
		this.setCreatedTime(wiMessage.getCreatedTime());

		// 消息体Content
		this.msgId = wiMessage.getMsgId();
		this.messageType = wiMessage.getMessageType();
		this.senderID = wiMessage.getSenderID();
		this.senderName = wiMessage.getSenderName();
		this.receiverID = wiMessage.getReceiverID();
		this.companyID = wiMessage.getCompanyID();
		this.companyName = wiMessage.getCompanyName();
		this.messageContent = wiMessage.getMessageContent();
		this.messageContentType = wiMessage.getMessageContentType();
		this.encryptMethod = wiMessage.getEncryptMethod();
		this.fireReadTime = wiMessage.getFireReadTime();
		this.isForward = wiMessage.getIsForward();
		this.authorId = wiMessage.getAuthorId();
		this.authorName = wiMessage.getAuthorName();
		this.forwardTime = wiMessage.getForwardTime();
		this.isReply = wiMessage.getIsReply();
		this.sessionKey = wiMessage.getSessionKey();
		this.messageAtType = wiMessage.getMessageAtType();
		this.validReceivers = wiMessage.getValidReceivers();
		this.msgEncryptContent = wiMessage.getMsgEncryptContent();
		this.isSend = wiMessage.getIsSend();
		this.chatContentData = wiMessage.getChatContentData();
		this.chatMessageType = wiMessage.getChatMessageType();

		// Starts at 0, the same value as MsgReply.REPLY_NO, so isReplyed() returns false for a
		// fresh message.
		this.isReplyed = 0;
		// Passes createdTime through DateUtil.secondToMillisecond before formatting it as yyyyMMdd
		// HH:mm:ss. It reads the copied createdTime, so it must stay after setCreatedTime above.
		this.msgTime = DateUtil.returnSecondTime(
				DateUtil.secondToMillisecond(this.getCreatedTime()), "yyyyMMdd HH:mm:ss");

	}

	public String getFileUrl() {
		return fileUrl;
	}

	public int getHasreadCount() {
		return hasreadCount;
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

	public long getRowId() {
		return rowId;
	}

	public int getServiceGroupCount() {
		return serviceGroupCount;
	}

	/************************************************
	 * 消息加密时原文截取 - 返回值不含(提醒)的加密消息
	 ************************************************/
	public String getSimpleEncryptContent() {

		// Only encryptMethod 1 yields a preview; every other method returns an empty string at
		// once.
		if (getEncryptMethod() != 1) {
			return "";
		}
		// Empty content is rejected before any JSON parsing is attempted.
		if (TextUtils.isEmpty(messageContent)) {
			return "";
		}
		TextContent c = null;
		TextAtContent atType = null;
		// Fallback result: the whole encrypted text, used unchanged when parsing fails or no cut
		// length can be found.
		String retShow = getMsgEncryptContent();
		int count = 0;
		// Notice messages are cut to the character length of the parsed noticeCategory. For
		// example, a 4-character category and a 10-character encrypted text give the first 4
		// characters. If the encrypted text is shorter than the category, it is kept whole.
		if (getMessageContentType() == MsgContentType.CONTENT_TYPE_NOTICE) {
			atType = JsonTools.json2BeanObject(messageContent, TextAtContent.class);
			if (!TextUtils.isEmpty(messageContent) && atType != null
					&& atType.getNoticeCategory() != null) {
				count = atType.getNoticeCategory().length();
				if (getMsgEncryptContent() != null && getMsgEncryptContent().length() >= count) {
					retShow = getMsgEncryptContent().substring(0, count);
				}
			}
		} else {
			// Every other content type is parsed as TextContent. When there is no encrypted text,
			// the parsed plain content, or "" if it is missing, is returned instead of a preview.
			c = JsonTools.json2BeanObject(messageContent, TextContent.class);
			if (TextUtils.isEmpty(getMsgEncryptContent())) {
				return c != null && c.getContent() != null ? c.getContent() : "";
			}
			if (!TextUtils.isEmpty(messageContent) && c != null && c.getContent() != null) {
				try {
					// The cut length is the GBK byte count of the plain text, not its character
					// count. A 3-character Chinese text is 6 GBK bytes, so up to 6 characters of
					// the encrypted text are kept. If GBK is unavailable, the platform default
					// charset is used.
					count = c.getContent().getBytes("GBK").length;
				} catch (UnsupportedEncodingException e) {
					count = c.getContent().getBytes().length;
				}
				// Only a longer encrypted text is cut; a shorter or equal one is returned whole,
				// so substring never runs past its end.
				if (getMsgEncryptContent().length() > count) {
					retShow = getMsgEncryptContent().substring(0, count);
				} else {
					retShow = getMsgEncryptContent();
				}
			}
		}
		// retShow can still be null here, for example in the notice branch when there is no
		// encrypted text; that case becomes "".
		return retShow != null ? retShow : "";
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public float getVersion() {
		return version;
	}

	public boolean isArcPlayed() {
		boolean bArcPlayed = false;
		// Only the value 1 counts as played; 0 or any other number reads as not played.
		bArcPlayed = (isArcPlayed == 1);// 1代表已播放--true;
		return bArcPlayed;
	}

	/**
	 * 返回阅后即焚消息的是否已经被阅读标志，如果触发消息销毁计时时，改标志设置为true
	 */
	public boolean isFireStart() {
		return isFireStart;
	}

	public boolean isReplyed() {
		boolean bReplyed = false;
		// REPLYING (2) and any other value besides REPLY_YES read as false.
		bReplyed = (isReplyed == MsgReply.REPLY_YES);// 1代表回复过--true;
		return bReplyed;
	}

	public boolean isbListMsg() {
		return bListMsg;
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

	public void setImgFireTime(long imgFireTime) {
		this.imgFireTime = imgFireTime;
	}

	/**
	 * 是否已播放过语音消息
	 * 
	 * @param isArcPlayed
	 *            1 已播放，0 未播放
	 */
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

		// Any int is stored without checking it against the MsgStatus codes.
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

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public void setServiceGroupCount(int serviceGroupCount) {
		this.serviceGroupCount = serviceGroupCount;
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

	/********************************************* 聊天展示中的联合类型 *********************************************/
	public static class ChatMessageAtType {
		public static final int CHATMESSAGEATALERTTYPE = 3;
		// 加密消息类型
		public static final int CHATMESSAGEATENCRYPTTYPE = 2;
		// 无需处理的消息类型
		public static final int CHATMESSAGEATNONETYPE = 0;
		// 普通的消息类型
		public static final int CHATMESSAGEATNORMALTYPE = 1;
	}

	/********************************************* 消息状态 *********************************************/
	public static class MsgStatus {

		public static final int DECODE_ERROR = -2;// 加解密算法出错
		public static final int GROUP_VOIP_CANCEL = 8; // 群语音通话已取消
		public static final int READED = 1;// 消息已读
		public static final int REVOKED = 6;// 消息已撤回
		public static final int REVOKE_FAILED = 7;// 消息撤回失败
		public static final int SENDED = 2;// 消息已发送
		public static final int SENDING = 4;// 消息正在发送
		public static final int SEND_FAILED = 3;// 消息发送失败
		public static final int UNKNOW = -1;// 未知
		public static final int UNREAD = 0;// 消息未读
		public static final int VERSION_ERROR = -1;// 版本号不兼容
	}

	/********************************************* 消息是否已回复 *********************************************/
	public static class MsgReply {
		public static final int REPLYING = 2;// 回复中
		public static final int REPLY_NO = 0; // 未回复
		public static final int REPLY_YES = 1;// 已回复
	}

	/********************************************* 消息发送还是接收 *********************************************/
	public static final class MsgSend {
		public static final int MSG_RECV = 0;// 消息接收; - 本地
		public static final int MSG_SEND = 1;// 消息发送; - 本地
	}

	/********************************************* 消息转发标识 *********************************************/
	public static class MsgForward {
		// 正常接受文件，非转发
		public static final int FORWARD_NO = 0;
		// 从其他聊天内容中转发
		public static final int FORWARD_YES = 1;
	}

	/********************************************* 加密密码模式 *********************************************/
	public static class MessageMode {
		public static final int BURN = 4;// 阅后即焚
		public static final int ENCRYPTION = 1;// 加密
		public static final int GENERAL = 0;// 普通
		public static final int GENERALSHARE = 5;// 共享的普通
	}

	/********************************************* 消息内容类型 *********************************************/
	public static class MsgContentType {
		public static final int ANNOUNCEMENT_MSG = 5;
		public static final int AUDIO = 2;
		public static final int BIZMATE_SHARE = 22;
		/**
		 * This value selects the notice branch of getSimpleEncryptContent; every other content
		 * type takes the TextContent branch.
		 */
		public static final int CONTENT_TYPE_NOTICE = 7;
		public static final int CONTEXTCHATMSG = 14;
		public static final int FILE_MSG = 4;
		public static final int IMAGE = 1;
		public static final int OTHER = 20;
		public static final int READENVELOPE_MSG = 3;
		public static final int SCREENSHOT_MSG = 6;
		public static final int SINOSUNNOTIFY_MSG = 21;
		public static final int TEXT = 0;
		public static final int VOICEANDVIDEO = 10;
		public static final int VOICECALLS = 9;
	}
}
