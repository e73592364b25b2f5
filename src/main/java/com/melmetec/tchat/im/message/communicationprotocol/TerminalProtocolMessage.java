/*
 * Holds one terminal-protocol message as a mutable bean. Its envelope fields are the product id,
 * version, sequence, command, company, sender and receiver ids, message type and content type, and
 * the payload string is kept in data. An optional EncryptInfo carries zip, key and method settings
 * for that payload. Setters store values as given with no checks, and toString prints every field.
 * The nested classes only hold int codes; MsgContentType lists content-type codes, such as 14 for
 * the context bubble message that SSChatMessage sets.
 */
package com.melmetec.tchat.im.message.communicationprotocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 终端支撑协议封装层
 *
 */
@SuppressWarnings("unused")
public class TerminalProtocolMessage {

	//产品id
	protected int msgInPlatformType;
	/**
	 * Only version has an explicit default here; the other ints and longs start at 0, and the
	 * strings and encryptInfo start at null until they are set.
	 */
	private float version = 0.0f;
	private String seq;
	private String cmd;
	private String companyID;
	/**
	 * Sender and receiver are numeric longs here, whereas TerminalProtocolMessageContent carries
	 * its sender and receiver ids as strings.
	 */
	private long sender;
	private long receiver;
	private int messageType;
	private int messageContentType;

	/**
	 * The payload is kept as one opaque string; nothing in this class parses, compresses or
	 * decrypts it.
	 */
	private String data;
	/**
	 * Stays null unless setEncryptInfo is called; getEncryptInfo then returns null and toString
	 * prints encryptInfo=null.
	 */
	private EncryptInfo encryptInfo;
	//命令字
	public String getCmd() {
		return cmd;
	}
	//公司ID
	public String getCompanyID() {
		return companyID;
	}
	//data内容，负载数据
	public String getData() {
		return data;
	}
	//数据加密信息
	public EncryptInfo getEncryptInfo() {
		return encryptInfo;
	}
	//获取消息内容类型
	public int getMessageContentType() {
		return messageContentType;
	}
	//消息类型
	public int getMessageType() {
		return messageType;
	}
	//消息所属产品id
	public int getMsgInPlatformType() {
		return msgInPlatformType;
	}
	//接收方
	public long getReceiver() {
		return receiver;
	}
	//发送方
	public long getSender() {
		return sender;
	}
	//序列号
	public String getSeq() {
		return seq;
	}
	//版本号
	public float getVersion() {
		return version;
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
	public void setEncryptInfo(EncryptInfo encryptInfo) {
		this.encryptInfo = encryptInfo;
	}
	public void setMessageContentType(int messageContentType) {
		this.messageContentType = messageContentType;
	}
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	public void setMsgInPlatformType(int msgInPlatformType) {
		this.msgInPlatformType = msgInPlatformType;
	}
	public void setReceiver(long receiver) {
		this.receiver = receiver;
	}
	public void setSender(long sender) {
		this.sender = sender;
	}
	public void setSeq(String seq) {
		this.seq = seq;
	}
	public void setVersion(float version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return "TerminalProtocolMessage{" +
				"msgInPlatformType=" + msgInPlatformType +
				", version=" + version +
				", cmd='" + cmd + '\'' +
				", seq='" + seq + '\'' +
				", sender=" + sender +
				", receiver=" + receiver +
				", messageType=" + messageType +
				", " +
				", messageContentType=" + messageContentType +
				", data='" + data + '\'' +
				", encryptInfo=" + encryptInfo +
				'}';
	}

	/**
	 * 加密信息类
	 */
	public static class EncryptInfo {
		private int zip;
		private String key;
		private int encryptMethod;


		public EncryptInfo(){}

		/**
		 * Stores the three values as given; no code in this file defines what particular zip or
		 * encryptMethod values mean.
		 */
		public EncryptInfo(int zip, String key, int encryptMethod) {
			this.zip = zip;
			this.key = key;
			this.encryptMethod = encryptMethod;
		}

		public int getEncryptMethod() {
			return encryptMethod;
		}
		public String getKey() {
			return key;
		}
		public int getZip() {
			return zip;
		}
		public void setEncryptMethod(int encryptMethod) {
			this.encryptMethod = encryptMethod;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public void setZip(int zip) {
			this.zip = zip;
		}
		@Override
		public String toString() {
			return "EncryptInfo{" +
					"zip=" + zip +
					", key='" + key + '\'' +
					", encryptMethod=" + encryptMethod +
					'}';
		}
	}

	/**
	 * 会话类型
	 */
	public static class SessionType {
		//P2P
		public static final int P2P_TYPE = 0;
		//群
		public static final int GROUP_TYPE = 1;

		/**
		 * SOURCE retention drops the annotation at compile time, so it only marks ints as session
		 * types in source and enforces nothing at run time.
		 */
		@Retention(RetentionPolicy.SOURCE)
		public @interface SESSION_TYPE {}
	}

	/**
	 * Conversation codes 9 and 10 form a separate range from the session codes 0 and 1, so the two
	 * sets must not be mixed in one field.
	 */
	public static class ConversationType {
		public static final int NOTICE_TYPE = 10;
		public static final int NOTICE_UNSEND_TYPE = 9;
	}
	
	/**
	 * 消息内容类型
	 */
	public static class MsgContentType {
		// 文本
		public static final int TEXT = 0;
		// 图片
		public static final int IMAGE = 1;
		//音频
		public static final int AUDIO = 2;
		//已阅消息
		public final static int READENVELOPE_MSG = 3;
		// 文本文件
		public static final int FILE_MSG = 4;
		//广播消息
		public static final int ANNOUNCEMENT_MSG = 5;
		//截屏消息
		public static final int SCREENSHOT_MSG = 6;
		//通告
		public static final int CONTENT_TYPE_NOTICE = 7;
		// 语音对讲
		public static final int VOICECALLS = 9;
		//音视频消息
		public static final int VOICEANDVIDEO = 10;
		//吐泡消息
		public static final int CONTEXTCHATMSG = 14;
		//自定义消息
		public static final int CUSTOMM_TYPE_MSG = 15;
		//Bizmate分享
		public static final int BIZMATE_SHARE = 22;
		//系统通用消息
		public static final int SINOSUNNOTIFY_MSG = 21;
		//其他
		public static final int OTHER = 20;

		/**
		 * The content codes are not contiguous: no constant here uses 8, 11 to 13 or 16 to 19, and
		 * OTHER is 20 while two codes sit above it at 21 and 22. A new code must avoid every value
		 * already taken, and this source-only annotation checks none of them at run time.
		 */
		@Retention(RetentionPolicy.SOURCE)
		public @interface MSG_TYPE {}
	}

	/**
	 * 回复类型
	 */
	public static class MsgContentReplyType{
		//文本消息
		public static final int TEXT = 0;
		//图片消息
		public static final int IMAGE = 1;
		//视频消息.
		public static final int VIDEO = 2;

	}
	
}
