/*
 * Describes messages in three shapes. The outer class pairs an int send type with a command and
 * text content. The nested HttpMessage carries a URL, sequence, business type and content, and its
 * method defaults to POST unless the five-argument constructor or setMethod chooses otherwise. The
 * nested MstpMessage carries content and a flag, and its mstpId is filled in only through the
 * setter. All three are plain mutable holders that do no validation.
 */
package com.melmetec.tchat.communication.bean;

/**
 * 报文消息
 * 
 * 
 */
public class CommunicationDownMessage {

	public static class HttpMessage {

		/**
		 * The two values for method. setMethod and the five-argument constructor take any int, so
		 * other values are stored unchanged.
		 */
		public static final int GET = 0;
		public static final int POST = 1;
		/**
		 * HTTP消息数据
		 */
		String content;
		/**
		 * 请求地址
		 */
		String url;
		/**
		 * 请求序列号
		 */
		String seq;
		/**
		 * 消息类型 业务类型
		 */
		int msgType;

		/**
		 * Defaults to POST, so the four-argument constructor always produces a POST message.
		 */
		int method = POST;

		public HttpMessage(String url, String seq, int msgType, String content) {
			this.url = url;
			this.seq = seq;
			this.msgType = msgType;
			this.content = content;
		}

		public HttpMessage(String url, String seq, int msgType, String content, int method) {
			this.url = url;
			this.seq = seq;
			this.msgType = msgType;
			this.content = content;
			this.method = method;
		}

		public String getContent() {
			return content;
		}

		public int getMethod() {
			return method;
		}

		public int getMsgType() {
			return msgType;
		}

		public String getSeq() {
			return seq;
		}

		public String getUrl() {
			return url;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setMethod(int method) {
			this.method = method;
		}

		public void setMsgType(int msgType) {
			this.msgType = msgType;
		}

		public void setSeq(String seq) {
			this.seq = seq;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		@Override
		public String toString() {
			// Leaves out method, so a GET and a POST with the same other fields print identically.
			return "HttpMessage [content=" + content + ", url=" + url + ", seq=" + seq + ", msgType=" + msgType + "]";
		}

	}

	public static class MstpMessage {
		String content;
		String mstpId;
		boolean bNeedInstallPlatformMessage;
		 


		/**
		 * mstpId is not a parameter, so it stays null until setMstpId is called.
		 */
		public MstpMessage(String content, boolean isNeedInstallPlatformMessage) {
			super();
			this.content = content;
			this.bNeedInstallPlatformMessage = isNeedInstallPlatformMessage;
		}

		 

		public String getContent() {
			return content;
		}

		public String getMstpId() {
			return mstpId;
		}

		public boolean isbNeedInstallPlatformMessage() {
			return bNeedInstallPlatformMessage;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setMstpId(String mstpId) {
			this.mstpId = mstpId;
		}

		public void setbNeedInstallPlatformMessage(boolean bNeedInstallPlatformMessage) {
			this.bNeedInstallPlatformMessage = bNeedInstallPlatformMessage;
		}

		@Override
		public String toString() {
			// Prints mstpId as "null" when it was never set.
			return "MstpMessage [content=" + content + ", bNeedInstallPlatformMessage="
					+ bNeedInstallPlatformMessage + ", mstpId=" + mstpId + "]";
		}

	}

	private String cmd;
	private int sendType;
	/**
	 * 文本内容
	 */
	private String commContent;
 

	/**
	 * This is the only constructor, so every instance needs a send type, command and content up
	 * front. There is no no-argument form for frameworks that require one.
	 */
	public CommunicationDownMessage(int sendType, String cmd, String commContent) {
		super();
		this.sendType = sendType;
		this.cmd = cmd;
		this.commContent = commContent;

	}

	public String getCmd() {
		return cmd;
	}

	public String getCommContent() {
		return commContent;
	}

	public int getSendType() {
		return sendType;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setCommContent(String commContent) {
		this.commContent = commContent;
	}

	public void setSendType(int sendType) {
		this.sendType = sendType;
	}

}
