/*
 * Builds a snapshot of a chat message holding id, timestamp, text and file ids. From an outgoing
 * mstplib Message it takes text from a text body and file ids from image and audio bodies. From an
 * incoming CommMstpChatMessage it takes the raw data string as text and at most one file id.
 * Neither factory sets version, and fileUrls stays null when there are no files.
 */
package com.melmetec.tchat.message.model;

import android.text.TextUtils;

import com.melmetec.mstplib.message.FileMessageBody;
import com.melmetec.mstplib.message.Message;
import com.melmetec.mstplib.message.MessageBody;
import com.melmetec.mstplib.message.TextMessageBody;
import com.melmetec.tchat.communication.bean.CommMstpChatMessage;

import java.util.ArrayList;
import java.util.List;

public class TempDbChatMsg {
	private String msgId;
	private long timeStamp;
	private String textContent;
	/**
	 * Neither factory assigns this, so it stays 0.0 unless setVersion is called afterwards.
	 */
	private float version;
	private ArrayList<String> fileUrls;

	/**
	 * 发送消息时，可以根据发送的消息对象来构造它
	 */
	public static TempDbChatMsg getTempDbChatMsg(Message msg) {
		TempDbChatMsg tempDbChatMsg = new TempDbChatMsg();
		tempDbChatMsg.setMsgId(msg.getMsgId());
		tempDbChatMsg.setTimeStamp(msg.getTimestamp());
		// Stays null until the first image or audio body, so a text-only message ends with
		// fileUrls null.
		ArrayList<String> fileUrls = null;
		List<MessageBody> bodies = msg.getBodies();
		// When more than one text body is present, later ones overwrite earlier text; image and
		// audio file ids accumulate in body order, and every other body type is ignored.
		for (MessageBody messageBody : bodies) {
			switch (messageBody.getMsgType()) {
			case TXT:
				TextMessageBody textbody = (TextMessageBody) messageBody;
				tempDbChatMsg.setTextContent(textbody.getContent());
				break;
			case IMAGE:
			case AUDIO:
				FileMessageBody fileBody = (FileMessageBody) messageBody;
				String fileUrl = fileBody.getFileId();
				if (fileUrls == null) {
					fileUrls = new ArrayList<>();
				}
				fileUrls.add(fileUrl);
				break;
			default:
				break;
			}
		}

		// The list is only ever created together with an add, so this assigns it exactly when at
		// least one file id was collected.
		if(fileUrls!=null&&fileUrls.size() > 0) {
			tempDbChatMsg.setFileUrls(fileUrls);
		}
		return tempDbChatMsg;
	}

	/**
	 * @return the fileUrls
	 */
	public ArrayList<String> getFileUrls() {
		return fileUrls;
	}

	/**
	 * @return the msgId
	 */
	public String getMsgId() {
		return msgId;
	}

	/**
	 * @return the textContent
	 */
	public String getTextContent() {
		return textContent;
	}

	/**
	 * @return the timeStamp
	 */
	public long getTimeStamp() {
		return timeStamp;
	}

	/**
	 * @return the version
	 */
	public float getVersion() {
		return version;
	}

	/**
	 * @param fileUrls
	 *            the fileUrls to set
	 */
	public void setFileUrls(ArrayList<String> fileUrls) {
		this.fileUrls = fileUrls;
	}

	/**
	 * @param msgId
	 *            the msgId to set
	 */
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	/**
	 * @param textContent
	 *            the textContent to set
	 */
	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	/**
	 * @param timeStamp
	 *            the timeStamp to set
	 */
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(float version) {
		this.version = version;
	}

	@Override
	public String toString() {
		// version is not printed.
		return "TempDbChatMsg [msgId=" + msgId + ", timeStamp=" + timeStamp + ", textContent=" + textContent
				+ ", fileUrls=" + fileUrls + "]";
	}
	/**
	 * 接收消息是使用此方法包装成保存到寄存操作
	 */
	public static TempDbChatMsg getTempDbChatMsg(CommMstpChatMessage cmm){
		TempDbChatMsg tempDbChatMsg = new TempDbChatMsg();
		tempDbChatMsg.setMsgId(cmm.getMsgId());
		tempDbChatMsg.setTimeStamp(cmm.getTimeStamp());
		// Only the payload string is kept here, unlike ErrorChatMsg, which stores the whole
		// message serialized as JSON.
		tempDbChatMsg.setTextContent(cmm.getData());
		// A null or empty file id leaves fileUrls null; otherwise the list holds that single id.
		if(!TextUtils.isEmpty(cmm.getFileId())){
			ArrayList<String> fileUrls = new ArrayList<String>();
			fileUrls.add(cmm.getFileId());
			tempDbChatMsg.setFileUrls(fileUrls);
		}
		return tempDbChatMsg;
	}

}
