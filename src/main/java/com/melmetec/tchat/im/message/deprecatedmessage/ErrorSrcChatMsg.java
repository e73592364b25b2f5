package com.melmetec.tchat.im.message.deprecatedmessage;

import com.melmetec.mstplib.message.Message;
import com.melmetec.tchat.message.model.ErrorChatMsg;

/**
 * 加密的聊天消息类
 */
public class ErrorSrcChatMsg extends ErrorChatMsg {
	
	/**
	 * 状态值为0，正常消息 <br>
	 *
	 */
	public static final int MSG_STATUS_NOMAL = 0;
	
	/**
	 * 状态值为-1，表示返回的版本号为不支持的版本 <br>
	 *
	 */
	public static final int MSG_STATUS_VERSION_ERROR = -1;
	
	/**
	 * 状态值为-2，表示返回的数据无法解密 <br>
	 *
	 */
	public static final int MSG_STATUS_DECRY_ERROR = -2;


	/** 业务层数据. */
	private String data;

	/** 消息状态, 0:正常 -1:表示返回的版本号为不支持的版本 -2:表示返回的数据无法解密. */
	private int status;

	/**
	 * Instantiates a new encry src chat msg.
	 */
	public ErrorSrcChatMsg() {
		super();
	}

	/**
	 * 把Message封装为ErrorSrcChatMsg.
	 *
	 * @param message
	 *            the message
	 * @param status
	 *            the status
	 * @return the encry src chat msg
	 */
	public static ErrorSrcChatMsg getEncrySrcChatMsg(final Message message,
			final int status) {
		// Returns null both for a null message and when the temporary chat message cannot be
		// built, so callers must check for null.
		if (message == null) {
			return null;
		}
		ErrorChatMsg chatMsg = ErrorChatMsg.getTempDbChatMsg(message);
		if (chatMsg == null) {
			return null;
		}
		// Copies only msgId, timestamp, content and file URLs; unlike the ErrorChatMsg overload
		// below, version is not copied, and data is never set.
		ErrorSrcChatMsg msg = new ErrorSrcChatMsg();
		msg.setMsgId(chatMsg.getMsgId());
		msg.setTimeStamp(chatMsg.getTimeStamp());
		msg.setContent(chatMsg.getContent());
		msg.setFileUrls(chatMsg.getFileUrls());
		msg.setStatus(status);
		return msg;
		 
	}
	
	/**
	 * No null check, so a null srcChatMsg throws NullPointerException. status and data are dropped
	 * in the copy.
	 */
	public static ErrorChatMsg getTempDbChatMsg(final ErrorSrcChatMsg srcChatMsg) {
		ErrorChatMsg msg = new ErrorChatMsg();
		msg.setMsgId(srcChatMsg.getMsgId());
		msg.setTimeStamp(srcChatMsg.getTimeStamp());
		msg.setContent(srcChatMsg.getContent());
		msg.setFileUrls(srcChatMsg.getFileUrls());
		return msg;
		 
	}

	/*
	 * (non-Javadoc).
	 *
	 * @return the data
	 */
	public String getData() {
		return data;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @param data
	 *            the new data
	 */
	public void setData(String data) {
		this.data = data;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @param status
	 *            the new status
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		// The label reads EncrySrcChatMsg, not the class name, so search logs for that text.
		return "EncrySrcChatMsg [status=" + status + ", toString()="
				+ super.toString() + "]";
	}

	/**
	 * 把ErrorChatMsg封装为ErrorSrcChatMsg.
	 *
	 * @param dbMsg 本地缓存的ErrorChatMsg
	 * @param status the status 消息状态, 0:正常 -1:表示返回的版本号为不支持的版本 -2:表示返回的数据无法解密
	 * @return the encry src chat msg
	 */
	public static ErrorSrcChatMsg getEncrySrcChatMsg(final ErrorChatMsg dbMsg,
			final int status) {
		if (dbMsg == null) {
			return null;
		}
		ErrorSrcChatMsg msg = new ErrorSrcChatMsg();
		msg.setMsgId(dbMsg.getMsgId());
		msg.setTimeStamp(dbMsg.getTimeStamp());
		msg.setContent(dbMsg.getContent());
		msg.setFileUrls(dbMsg.getFileUrls());
		// Unlike the Message overload, this one also carries the version over from the cached
		// message.
		msg.setVersion(dbMsg.getVersion());
		msg.setStatus(status);
		return msg;
	}

}
